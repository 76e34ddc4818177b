/*
 * Shows the repayment plan of the cached current order: the amount, the submit time and one row
 * per installment. It offers paying by period or settling the rest at once. onCreate sends three
 * requests keyed by the current order id, and onResponse fills the screen from each reply in
 * whatever order they arrive. The one-off settlement button and the contract action appear only
 * after their replies allow it. The two bottom buttons pass the order id and a multi-period pay
 * type to the payment screens.
 */
package com.ralteno.huolicard.module.repayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.AppBorrowDetailDto;
import com.ralteno.huolicard.bean.BwProductDictionaryDto;
import com.ralteno.huolicard.bean.CreditContractBean;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.loan.pay.Constant;
import com.ralteno.huolicard.ui.activity.loan.pay.PaymentActivity;
import com.ralteno.huolicard.ui.activity.pdf.PdfActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多期还款
 */
public class RepaymentMultiActivity extends BaseActivity {

    private TextView tvAmount;
    private TextView tvOverdueCost;
    private TextView mTvRepayExpense;
    private TextView mTvMultiSubTime;
    private ListView listView;
    private RepaymentMultiAdapter adapter;
    /**
     * Read from the launching intent, false when absent, and only passed on to PaymentActivity.
     */
    private boolean isCredit;
    /**
     * Filled from the installments in the QUERY_BORROW_DETAIL reply. The adapter wraps this same
     * list instance.
     */
    private List<AppBorrowDetailDto.AppInstallmentInfoDto> list = new ArrayList<>();
    /**
     * Stored from the QUERY_BORROW_DETAIL reply. The settlement click reads its current period and
     * installment count from it.
     */
    private AppBorrowDetailDto appBorrowDetailDto;
    TextView mTvRepaySettlement;
    /**
     * Contract link from the GET_CREDIT_GET_CONTRACT reply. The right-hand action does nothing
     * until it is set.
     */
    String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_multi);
        initActionBar();
        setTitle(getString(R.string.repay_plan_title));
        isCredit = getIntent().getBooleanExtra("isCredit", false);
        tvAmount = (TextView) findViewById(R.id.activity_repayment_multi_amount);
        tvOverdueCost = (TextView) findViewById(R.id.activity_repayment_multi_overdue_cost);
        listView = (ListView) findViewById(R.id.activity_repayment_multi_list_view);

        mTvRepaySettlement = findViewById(R.id.tv_include_left_bottom);
        mTvRepayExpense = findViewById(R.id.activity_repayment_multi_expenses_tv);
        mTvMultiSubTime = findViewById(R.id.activity_repayment_multi_sub_time);
        // The one-off settlement button stays hidden until QUERY_BORROW_DETAIL shows it is allowed.
        mTvRepaySettlement.setVisibility(View.GONE);

        // The expense link and the clickable span both request the fee ratio, whose reply is shown
        // in a dialog.
        mTvRepayExpense.setOnClickListener(v -> {
            getOrderFeeRatio();
        });

        SpannableString spannableString = new SpannableString(getString(R.string.string_overdue_tip));
        // Marks the tip clickable from its ninth character to its end. The span draws that part
        // white and underlined.
        spannableString.setSpan(span, 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These views send their clicks to onClick below. Only the two bottom buttons have cases
        // there, so a tap on the overdue cost reaches just super.onClick.
        findViewById(R.id.tv_include_right_bottom).setOnClickListener(this);
        mTvRepaySettlement.setOnClickListener(this);

        tvOverdueCost.setOnClickListener(this);
        // The replies to QUERY_BORROW_DETAIL (order detail), GET_ORDER_FEE_RATIO (fee ratio) and
        // GET_CREDIT_GET_CONTRACT (contract) are handled in onResponse.
        getInfo();
        getProtocol();
        pageName = "a_jiekuanxiangqing";
        pgcls = "4";
    }

    /**
     * Posts the cached order id. The reply comes back through onResponse as GET_ORDER_FEE_RATIO.
     */
    private void getOrderFeeRatio() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, paramsMap);
    }


    /**
     * Draws its text white and underlined whatever the surrounding color is. A tap requests the
     * fee ratio, the same as the expense link.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(RepaymentMultiActivity.this, R.color.white));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            getOrderFeeRatio();
        }
    };

    private void getInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.QUERY_BORROW_DETAIL, paramsMap);
    }

    /**
     * Unlike the other two requests this one is a GET. The order id is sent as relateId, together
     * with a fixed type of "28".
     */
    private void getProtocol() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("relateId", CacheManager.getCache().getCurrentOrderId());
        paramsMap.put("type", "28");
        onGetHttp(HttpConstants.RequestCode.GET_CREDIT_GET_CONTRACT, paramsMap);
    }

    /**
     * Writes the remaining amount with a "¥" prefix and paints the whole overdue amount in the
     * color_FB7744 resource.
     */
    private void handlePayInfo(JSONObject object) {
        tvAmount.setText("¥" + object.optString("leftRepaymentAmount"));
        String overdueAmount = object.optString("overdueAmount");
        SpannableString spannableString = new SpannableString(overdueAmount);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FB7744)), 0, overdueAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOverdueCost.setText(spannableString);
        JSONArray jsonArray = object.optJSONArray("installmentInfoList");
        list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            RepaymentMultiBean bean = new RepaymentMultiBean(
                    json.optString("numberStr"),
                    json.optString("repayTime"),
                    json.optString("amount"),
                    json.optInt("repayStatus")
            );
        }
        listView.setAdapter(adapter);
    }

    @Override
    public <T> void onResponse(int id, T msg) {
        super.onResponse(id, msg);
        switch (id) {
            case HttpConstants.RequestCode.QUERY_BORROW_DETAIL:
                // The reply string is mapped onto AppBorrowDetailDto, and the rest of this case
                // reads that object.
                appBorrowDetailDto = LibGsonUtil.str2Obj((String) msg, AppBorrowDetailDto.class);
                // In this case the amount is the borrowed amount followed by the yuan suffix, with
                // no currency sign.
                tvAmount.setText(appBorrowDetailDto.getBorrowAmount() + getString(R.string.string_yuan));
                if (!TextUtils.isEmpty(appBorrowDetailDto.getSubmitTime())) {
                    mTvMultiSubTime.setText(getString(R.string.delay_record_label_request_time) + appBorrowDetailDto.getSubmitTime());
                }
                // Rows are appended to the existing list, so a second reply would add its
                // installments after the first set.
                list.addAll(appBorrowDetailDto.getInstallmentInfoList());
                // The current period number goes to the adapter, which highlights the row at that
                // number minus one.
                adapter = new RepaymentMultiAdapter(this, list, appBorrowDetailDto.getCurrentPaymentNum());
                listView.setAdapter(adapter);

                // Shown only when the server allows one-off settlement and the current period is
                // not the last. For example, period 3 of 4 shows it, while period 4 of 4 keeps it
                // hidden.
                if (appBorrowDetailDto.isCanOneSettle() && appBorrowDetailDto.getCurrentPaymentNum() != appBorrowDetailDto.getInstallmentInfoList().size()) {
                    mTvRepaySettlement.setVisibility(View.VISIBLE);
                }
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String feeRatio = (String) msg;
                // An empty reply, or one that maps to null, leaves the screen unchanged. Otherwise
                // the overdue fee rate is turned into a percent and placed in the notice template.
                if (!TextUtils.isEmpty(feeRatio)) {
                    BwProductDictionaryDto productDictionaryDto = LibGsonUtil.str2Obj(feeRatio, BwProductDictionaryDto.class);
                    if (productDictionaryDto != null) {
                        String hintStr = getString(R.string.dialog_content_out_date_notice);
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice),
                                String.format(hintStr, CommonUtils.toPercent(productDictionaryDto.getOverdueFeeRate())),
                                getString(R.string.btn_i_know));
                    }
                }
                break;
            case HttpConstants.RequestCode.GET_CREDIT_GET_CONTRACT:
                CreditContractBean bean = LibGsonUtil.str2Obj((String) msg, CreditContractBean.class);
                // Only a non-empty url enables the right-hand action and labels it with the
                // agreement text.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    webUrl = bean.getUrl();
                    this.setRightText(getString(R.string.borrow_agreement));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // The right-hand label is reused as the PDF screen's title, and the url is trimmed before
        // it is passed on.
        if (!TextUtils.isEmpty(webUrl)) {
            Intent intent = new Intent(this, PdfActivity.class);
            intent.putExtra("title", getRightText());
            intent.putExtra("url", webUrl.trim());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent is filled per case. A view id with no case builds it but starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_include_left_bottom:
                //一次性还款
                intent.setClass(RepaymentMultiActivity.this, RepaymentOnceActivity.class);
                intent.putExtra("orderId", CacheManager.getCache().getCurrentOrderId());
                intent.putExtra("payType", Constant.KEY_PAYMENT_TYPE_MULTI);

                // Builds the comma-separated period numbers from the current period up to the last
                // one. For example, current 2 of 4 gives "2,3,4", and current 4 of 4 gives "4".
                // This relies on QUERY_BORROW_DETAIL, which is what makes the button visible.
                StringBuilder repayNumsBuilder = new StringBuilder();
                for (int i = appBorrowDetailDto.getCurrentPaymentNum(); i < appBorrowDetailDto.getInstallmentInfoList().size(); i++) {
                    repayNumsBuilder.append(String.valueOf(i));
                    repayNumsBuilder.append(",");
                }
                repayNumsBuilder.append(String.valueOf(appBorrowDetailDto.getInstallmentInfoList().size()));

                intent.putExtra("repayNums", repayNumsBuilder.toString());
                startActivity(intent);
                break;
            case R.id.tv_include_right_bottom:
                //按期还款
                intent.setClass(this, PaymentActivity.class);
                intent.putExtra("orderId", CacheManager.getCache().getCurrentOrderId());
                intent.putExtra("payType", Constant.KEY_PAYMENT_TYPE_MULTI);
                intent.putExtra("isCredit", isCredit);
                startActivity(intent);
                // By-period payment closes this screen, unlike the settlement path, so going back
                // from the payment screen skips the plan.
                finish();
                break;
        }
    }
}
