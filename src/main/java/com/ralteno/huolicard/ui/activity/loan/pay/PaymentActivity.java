/*
 * Pays an order either by bank card, through an HTTP request, or through Alipay, by opening a web
 * page. initViewContainer creates one Data shared with a Presenter, and initData, run on every
 * resume and activity result, asks the presenter for the order's details. onRefreshView renders
 * everything from Data: loading states, one-shot actions that are reset after use, and the amounts
 * and card text. startPay branches on the selected method. A BANK_PAY response opens the result
 * page, and returning from any started page reloads the data.
 */
package com.ralteno.huolicard.ui.activity.loan.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.CouponsDetailDto;
import com.ralteno.huolicard.bean.RepayDetailStrDto;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.constant.Constants;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.repay.result.RepayResultActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.dialog.CouponsDialog;
import com.ralteno.huolicard.ui.view.BankOnlinePayView;
import com.ralteno.huolicard.ui.view.OnlinePayOtherPayView;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.view.LoadingHelperView;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends RefreshActivity {

    private TextView mBankInfoView;

    /**
     * The two method views act as a pair of options; initChangePay keeps one of them selected to
     * match currentPayType.
     */
    private BankOnlinePayView mBankPayView;
    private OnlinePayOtherPayView mAliPayView;

    private TextView mNeedPayView;
    private TextView mTvActualPay;
    private Presenter mPresenter;
    private Data mData;
    private TextView mCouponTextView;
    private View mAliPayLayout;
    private LoadingHelperView mLoadingHelperView;

    // 当前支付方式  0-银行卡 1-支付宝
    private int currentPayType = Constants.BANK_TYPE;

    @Override
    protected void onClickRight() {

    }

    /**
     * Data is created first because the Presenter receives that same instance, and the activity
     * keeps it to render from.
     */
    @Override
    public void initViewContainer() {
        mData = new Data();
        mPresenter = new Presenter(this, mData);
        setContentView(R.layout.activity_payment);
    }

    private boolean isCredit;

    /**
     * The card text has the form "bank name (last digits)", and amount is the actualPayMoney
     * string from the latest refresh.
     */
    @Override
    public <T> void onResponse(int requestCode, T response) {
        super.onResponse(requestCode, response);
        // BANK_PAY is the request sent in startPay. Any response reaching here opens the
        // result page as success, and getResponse() must already be loaded.
        if (requestCode == HttpConstants.RequestCode.BANK_PAY) {
            // 跳转支付结果页面
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("card_info", mData.getResponse().getBankName() + " (" + mData.getResponse().getCardNoEnd() + ")");
            intent.putExtra("amount", actualPayMoney);

            startActivityForResult(intent, ActivityRequestIdConstant.PAY_SUCCESS);

        }
    }

    /**
     * Picking a method only changes currentPayType and the highlight; payment starts only from the
     * submit button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payment_bank_pay_view:
                // 银行卡支付
                currentPayType = Constants.BANK_TYPE;
                initChangePay();

                break;
            case R.id.payment_ali_pay_view:
                // 支付宝支付
                currentPayType = Constants.ALIPAY_TYPE;
                initChangePay();

                break;

            case R.id.payment_submit_tv:
                startPay();
                break;
        }

    }

    /**
     * The channel is set to 0 before the request so the result page's channel extra reports a bank
     * card. The click event name depends on whether this is a single or multi payment.
     */
    private void startPay() {
        if (currentPayType == Constants.BANK_TYPE) {
            mData.setPayChannel(0);
            // 银行卡支付
            if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
                onMobClick("a_danqi_yinhangka");
            } else {
                onMobClick("a_duoqi_yinhangka");
            }

            // payMoney is the actualPayMoney string, which stays null until onRefreshView has seen
            // an order response.
            Map<String, Object> map = new HashMap();
            map.put("orderId", CacheManager.getCache().getCurrentOrderId());
            map.put("terminalType", 1);
            map.put("payMoney", actualPayMoney);

            onPostHttp(HttpConstants.RequestCode.BANK_PAY, map);

        } else if (Constants.ALIPAY_TYPE == currentPayType) {
            // 支付宝
            openAlipayPage();

        }
    }

    /**
     * Builds the Alipay page URL from the base, the path and a query. For example, order "A1",
     * amount "100.00" and coupon discount id 7 give
     * "?orderId=A1&payChannel=5&terminalType=1&payMoney=100.00&distributeId=7". onRefreshView
     * builds the same URL for isGoAlipay, so the two places must stay in step.
     */
    private void openAlipayPage() {

        if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
            onMobClick("a_danqi_zhifubao");
        } else {
            onMobClick("a_duoqi_zhifubao");
        }

        Intent intent = new Intent(this, WebActivity.class);
        String url = HttpConstants.URL_BASE + "/v5/app/pay/appCheckLogin/toPayPage";
        String query = "?orderId=" + mData.getOrderId() + "&payChannel=5&terminalType=1&payMoney=" + actualPayMoney;
        if (mData.getChoosedCoupon() != null) {
            query += "&distributeId=" + mData.getChoosedCoupon().getDiscountId();
        }
        intent.putExtra("url", url + query);
        intent.putExtra("title", getString(R.string.payment_btn_ali_pay));
        startActivity(intent);
    }

    /**
     * Set only in onRefreshView from the response's current repay amount. It is read by the bank
     * request, the Alipay URL and the result page extras.
     */
    String actualPayMoney;

    @Override
    public void initView() {
        initActionBar();
        setTitle("还款详情");
        isCredit = getIntent().getBooleanExtra("isCredit", false);

        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        // The retry view runs initData again to re-request the order details.
        mLoadingHelperView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mAliPayLayout = findViewById(R.id.ali_pay_layout);
        mAliPayView = (OnlinePayOtherPayView) findViewById(R.id.payment_ali_pay_view);
        mBankPayView = (BankOnlinePayView) findViewById(R.id.payment_bank_pay_view);
        mNeedPayView = (TextView) findViewById(R.id.repay_need_repay_money_tv);
        mTvActualPay = (TextView) findViewById(R.id.repay_actual_money_tv);
        mBankInfoView = (TextView) findViewById(R.id.payment_bank_tv);
        initListener();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        mAliPayView.setOnClickListener(this);
        mBankPayView.setOnClickListener(this);


        // The wrapper is given this activity, so submit clicks reach onClick here and call
        // startPay.
        findViewById(R.id.payment_submit_tv).setOnClickListener(new OnViewDelayClickListener(this));
    }


    /**
     * Every result reloads, whatever the request or result code. Android calls this before
     * onResume, so on return initData runs here and then again in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        initData();

    }

    /**
     * payType falls back to single when the extra is absent. A missing or empty orderId skips the
     * request, so the loading status stays as it was, initially LOADING.
     */
    private void initData() {
        Intent intent = getIntent();
        int payType = intent.getIntExtra("payType", Constant.KEY_PAYMENT_TYPE_SINGLE);
        mData.setPayType(payType);

        String orderId = intent.getStringExtra("orderId");

        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId, "");
        }


    }


    /**
     * Reloads each time the screen comes back, for example from the Alipay web page, so the shown
     * order state is current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 根据支持情况显示支付方式
     *
     * @param canUseAliPay    是否支持支付宝
     * @param canUseWechatPay 是否支持微信
     */
    private void showPayType(boolean canUseAliPay, boolean canUseWechatPay) {

        if (canUseAliPay) {
            mAliPayLayout.setVisibility(View.VISIBLE);
        } else {
            mAliPayLayout.setVisibility(View.GONE);
        }

    }

    /**
     * desc 切换支付方式
     **/
    private void initChangePay() {
        // Exactly one view is selected for either known type; any other value leaves the selection
        // unchanged.
        if (currentPayType == Constants.BANK_TYPE) {
            mBankPayView.setSelected(true);
            mAliPayView.setSelected(false);
        } else if (Constants.ALIPAY_TYPE == currentPayType) {
            mAliPayView.setSelected(true);
            mBankPayView.setSelected(false);
        }

    }


    /**
     * Each one-shot signal in Data is reset right after it is acted on, so a later refresh does
     * not open a page or show a toast twice.
     */
    @Override
    public void onRefreshView() {
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        if (mData.getLoadingStatus().equals(LoadingStatus.LOADING)) {
            mLoadingHelperView.showLoading();
        } else if (mData.getLoadingStatus().equals(LoadingStatus.SUCCESS)) {
            mLoadingHelperView.showContent();
        } else {
            mLoadingHelperView.showRetryView();
        }

        // This uses actualPayMoney as last set, because the amount fields are updated only further
        // down in this method.
        if (mData.isGoAlipay()) {
            Intent intent = new Intent(PaymentActivity.this, WebActivity.class);
            String url = HttpConstants.URL_BASE + "/v5/app/pay/appCheckLogin/toPayPage";
            String query = "?orderId=" + mData.getOrderId() + "&payChannel=5&terminalType=1&payMoney=" + actualPayMoney;
            if (mData.getChoosedCoupon() != null) {
                query += "&distributeId=" + mData.getChoosedCoupon().getDiscountId();
            }
            intent.putExtra("url", url + query);
            intent.putExtra("title", getString(R.string.payment_btn_ali_pay));
            startActivity(intent);
            mData.setGoAlipay(false);
        }

        // Status 0 sends the same extras as the BANK_PAY response. Status 1 adds the failure
        // reason under "data", and status 2 sends only status and channel. The status is reset
        // before startActivityForResult, so a nested refresh cannot open the page again.
        if (mData.getPayStatus() == 0) {
            mData.setPayStatus(-1);
            // 跳转支付结果页面
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("card_info", mData.getResponse().getBankName() + " (" + mData.getResponse().getCardNoEnd() + ")");
            intent.putExtra("amount", actualPayMoney);

            startActivityForResult(intent, ActivityRequestIdConstant.PAY_SUCCESS);
        } else if (mData.getPayStatus() == 1) {
            mData.setPayStatus(-1);
            // 跳转支付结果页面
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra("status", 1);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("data", mData.getPayFailReason());

            startActivityForResult(intent, ActivityRequestIdConstant.PAY_FAIL);
        } else if (mData.getPayStatus() == 2) {
            mData.setPayStatus(-1);
            // 跳转支付结果页面
            Intent intent = new Intent(this, RepayResultActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("channel", mData.getPayChannel());

            startActivityForResult(intent, ActivityRequestIdConstant.PAY_OUT);
        }

        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        if (mData.isGetCoupons()) {
            showCouponsDialog();
            mData.setGetCoupons(false);
        }

        // Amounts are shown with a ¥ prefix, and the card as "bank name (last digits)". With no
        // response loaded, the previous texts stay.
        RepayDetailStrDto response = mData.getResponse();
        if (response != null) {
            showPayType(response.isCanUseAliPay(), response.isCanUseWechatPay());
            initChangePay();
            actualPayMoney = response.getCurrentRepayMoneyStr();
            mNeedPayView.setText("¥" + response.getShouldRepayMoney());
            mTvActualPay.setText("¥" + actualPayMoney);
            mBankInfoView.setText(response.getBankName() + " (" + response.getCardNoEnd() + ")");
        }

    }

    /**
     * A null coupon array shows no dialog. An index below 0 means nothing was chosen, so no coupon
     * is stored.
     */
    private void showCouponsDialog(){
        CouponsDetailDto[] coupons = mData.getCoupons();
        if (coupons != null) {
            CouponsDialog dialog = new CouponsDialog(this);
            dialog.setDatas(coupons);
            dialog.setChooseListener(view -> {
                int index = dialog.getChooseIndex();
                if (index >= 0) {
                    // The chosen coupon is stored and a redraw follows; its discount id is later
                    // added to the Alipay URL.
                    mData.setChoosedCoupon(coupons[index]);
                    onRefreshView();
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {

            }
        }
    }

    private void showLoanDetails(){

    }
}
