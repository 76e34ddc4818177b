/*
 * Starts payment of the chosen periods of an order in one go, by bank card or through an Alipay
 * web page. A Presenter and this activity share one Data object. The presenter loads the order for
 * the given order id and period list. onRefreshView then reads Data to show the amount, show or
 * hide Alipay, open the Alipay page, or open the result screen for a pay status. A bank payment
 * posts the shown amount and opens the success screen when its reply arrives.
 */
package com.ralteno.huolicard.module.repayment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.RepayDetailStrDto;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.loan.pay.Constant;
import com.ralteno.huolicard.ui.activity.loan.pay.Data;
import com.ralteno.huolicard.ui.activity.loan.pay.Presenter;
import com.ralteno.huolicard.ui.activity.repay.result.RepayResultActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

public class RepaymentOnceActivity extends RefreshActivity {

    private TextView tvAmount;
    private TextView mAliPayTv;
    /**
     * Comma-separated period numbers from the launching intent, such as "2,3,4", passed with the
     * order id to the presenter.
     */
    private String repayNums;

    private Presenter mPresenter;
    private Data mData;

    @Override
    public void initViewContainer() {
        // mData is created inline so the presenter and this activity work on the same instance.
        // initData in initView relies on it already being set.
        mPresenter = new Presenter(this, mData = new Data());
        setContentView(R.layout.activity_repayment_once);
    }

    @Override
    public void initView() {
        setTitle("还款详情");
        tvAmount = findViewById(R.id.repayment_once_amount);
        mAliPayTv = findViewById(R.id.repayment_once_ali_pay);
        // Both pay buttons use a delay-click wrapper built around this activity and are told apart
        // by id in onClick.
        findViewById(R.id.repayment_once_bank_pay).setOnClickListener(new OnViewDelayClickListener(RepaymentOnceActivity.this));
        mAliPayTv.setOnClickListener(new OnViewDelayClickListener(RepaymentOnceActivity.this));

        this.initData();
    }

    @Override
    public void onRefreshView() {
        // A set goAlipay flag opens the same page as openAlipayPage, without its click event, and
        // is then cleared so the next refresh does not open it again.
        if (mData.isGoAlipay()) {
            Intent intent = new Intent(RepaymentOnceActivity.this, WebActivity.class);
            // substring(1) drops the "¥" that is put before the amount, so "¥120.50" sends
            // payMoney=120.50.
            String alipayUrl = HttpConstants.URL_BASE + "/v5/app/pay/appCheckLogin/toPayPage" +
                    "?orderId=" + mData.getOrderId() + "&payChannel=5&terminalType=1&payMoney=" +
                    tvAmount.getText().toString().trim().substring(1);
            // When a coupon is chosen, its discount id is appended as distributeId.
            intent.putExtra("url", mData.getChoosedCoupon() != null ? alipayUrl + "&distributeId=" + mData.getChoosedCoupon().getDiscountId() : alipayUrl);
            intent.putExtra("title", getString(R.string.payment_btn_ali_pay));
            startActivity(intent);
            mData.setGoAlipay(false);
        }

        // Status 0, 1 and 2 open the result screen with request codes PAY_SUCCESS, PAY_FAIL and
        // PAY_OUT. Each is reset to -1 first, so every status opens its screen only once.
        if (mData.getPayStatus() == 0) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(RepaymentOnceActivity.this, RepayResultActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("card_info",
                    mData.getResponse().getBankName() + " (" + mData.getResponse().getCardNoEnd() + ")");
            intent.putExtra("amount", tvAmount.getText().toString().substring(1));
            startActivityForResult(intent, ActivityRequestIdConstant.PAY_SUCCESS);

        } else if (mData.getPayStatus() == 1) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(RepaymentOnceActivity.this, RepayResultActivity.class);
            intent.putExtra("status", 1);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("data", mData.getPayFailReason());
            startActivityForResult(intent, ActivityRequestIdConstant.PAY_FAIL);

        } else if (mData.getPayStatus() == 2) {
            mData.setPayStatus(-1);
            Intent intent = new Intent(RepaymentOnceActivity.this, RepayResultActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("channel", mData.getPayChannel());
            startActivityForResult(intent, ActivityRequestIdConstant.PAY_OUT);
        }

        RepayDetailStrDto response = mData.getResponse();
        if (response != null) {
            // Later payments send this shown text, so it has to keep the one-character prefix that
            // substring(1) removes.
            tvAmount.setText("¥" + response.getCurrentRepayMoneyStr());
            showPayType(response.isCanUseAliPay(), response.isCanUseWechatPay());
        }
    }


    private void initData() {
        Intent intent = getIntent();
        repayNums = intent.getStringExtra("repayNums");
        // Without a payType extra the payment counts as single-period. RepaymentMultiActivity
        // passes the multi type.
        mData.setPayType(intent.getIntExtra("payType", Constant.KEY_PAYMENT_TYPE_SINGLE));
        String orderId = intent.getStringExtra("orderId");
        // With no order id nothing is loaded, so the amount and pay options stay as the layout
        // sets them.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.getOrderInfo(orderId, repayNums);
        }
    }

    private void showPayType(boolean aliPay, boolean isCanUseWechatPay) {
        // The Alipay option is shown only when the loaded order allows it.
        if (aliPay) {
            mAliPayTv.setVisibility(View.VISIBLE);
        } else {
            mAliPayTv.setVisibility(View.GONE);
        }
    }

    private void openAlipayPage() {
        // The analytics event name depends on whether this is a single-period or a multi-period
        // payment.
        if (mData.getPayType() == Constant.KEY_PAYMENT_TYPE_SINGLE) {
            onMobClick("a_danqi_zhifubao");
        } else {
            onMobClick("a_duoqi_zhifubao");
        }
        Intent intent = new Intent(RepaymentOnceActivity.this, WebActivity.class);
        String alipayUrl = HttpConstants.URL_BASE + "/v5/app/pay/appCheckLogin/toPayPage" +
                "?orderId=" + mData.getOrderId() + "&payChannel=5&terminalType=1&payMoney=" +
                tvAmount.getText().toString().trim().substring(1);
        intent.putExtra("url", mData.getChoosedCoupon() != null ? alipayUrl + "&distributeId=" + mData.getChoosedCoupon().getDiscountId() : alipayUrl);
        intent.putExtra("title", getString(R.string.payment_btn_ali_pay));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.repayment_once_bank_pay) {
            // The bank channel is recorded before the request, so the result screen opened from
            // the BANK_PAY reply reports it.
            mData.setPayChannel(0);
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", CacheManager.getCache().getCurrentOrderId());
            params.put("terminalType", 1);
            // A bank payment sends the cached current order id, not the one in mData, and the
            // shown amount without its prefix.
            params.put("payMoney", tvAmount.getText().toString().substring(1));
            onPostHttp(HttpConstants.RequestCode.BANK_PAY, params);

        } else if (v.getId() == R.id.repayment_once_ali_pay) {
            this.openAlipayPage();
        }
    }

    @Override
    public <T> void onResponse(int id, T msg) {
        super.onResponse(id, msg);
        // The BANK_PAY reply opens the success screen with the card name and last digits. This needs
        // mData.getResponse() to be already loaded.
        if (id == HttpConstants.RequestCode.BANK_PAY) {
            Intent intent = new Intent(RepaymentOnceActivity.this, RepayResultActivity.class);
            // Status 0 with PAY_SUCCESS matches the success branch of onRefreshView.
            intent.putExtra("status", 0);
            intent.putExtra("channel", mData.getPayChannel());
            intent.putExtra("card_info",
                    mData.getResponse().getBankName() + " (" + mData.getResponse().getCardNoEnd() + ")");
            intent.putExtra("amount", tvAmount.getText().toString().substring(1));
            startActivityForResult(intent, ActivityRequestIdConstant.PAY_SUCCESS);
        }
    }
}
