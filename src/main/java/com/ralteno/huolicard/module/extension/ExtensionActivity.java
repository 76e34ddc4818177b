/*
 * Lets the user pay to extend the order whose id is cached in CacheManager. onCreate requests the
 * extension details with GET_SINGLE_EXTEND, and handleInfo fills the labels and keeps the card and
 * amount fields. Both pay buttons need the agreement box to be checked. Bank pay posts REPAY_BANK;
 * the other option shows a tip dialog first and then opens a payment web page for a result. Both
 * paths end in goStateActivity, which passes the loaded fields to ExtensionStateActivity. The
 * three info taps share one fee request, and showDialogStatus, shared by the click, reply and
 * dialog handlers, picks what the reply or a dialog click does.
 */
package com.ralteno.huolicard.module.extension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.BwProductDictionaryDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionActivity extends BaseActivity {

    private TextView tvDay, tvDate, tvOverdue, tvOverdueCost, tvUseCost, tvCost;
    /**
     * These are set in handleInfo from the GET_SINGLE_EXTEND reply and stay null until that reply
     * arrives. goStateActivity reads all four, and cost also fills the usage fee label.
     */
    private String bankName, endNo, amount, cost;
    private CheckBox cbAgree;
    // 弹框状态，1为使用说明，0为费率说明
    private int showDialogStatus = -1;
    // 是否是银行支付
    private boolean isBankPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        initActionBar();
        setTitle(getString(R.string.string_to_extension));
        cbAgree = (CheckBox) findViewById(R.id.activity_extension_agree);
        tvDay = (TextView) findViewById(R.id.activity_extension_day);
        tvDate = (TextView) findViewById(R.id.activity_extension_date);
        tvOverdue = (TextView) findViewById(R.id.activity_extension_overdue_tv);
        tvOverdueCost = (TextView) findViewById(R.id.activity_extension_overdue_cost);
        tvUseCost = (TextView) findViewById(R.id.activity_extension_use_cost);
        tvCost = (TextView) findViewById(R.id.activity_extension_cost);
        // The activity is the listener for five views, and onClick tells them apart by view id.
        findViewById(R.id.activity_extension_bank_pay).setOnClickListener(this);
        findViewById(R.id.activity_extension_zhifu_pay).setOnClickListener(this);
        findViewById(R.id.activity_extension_about).setOnClickListener(this);
        tvOverdueCost.setOnClickListener(this);
        tvUseCost.setOnClickListener(this);
        // The link covers the text from index 7 to the end, so the agreement string must be at
        // least 7 characters long or setSpan throws. The local span hides the field, which is why
        // the field is written as this.span.
        SpannableString span = new SpannableString(getString(R.string.string_service_agreement_check));
        span.setSpan(this.span, 7, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbAgree.setText(span);
        // Without LinkMovementMethod the ClickableSpan in the checkbox text would not receive
        // taps.
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());
        getInfo();
    }

    /**
     * This is a field initializer, so the span already exists when onCreate attaches it. It draws
     * the linked text in the accent colour and opens the service agreement in WebViewActivity with
     * type serviceSingle.
     */
    private ClickableSpan span = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(ExtensionActivity.this, R.color.color_00C3F3));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(ExtensionActivity.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.string_service_agreement));
            intent.putExtra("type", "serviceSingle");
            startActivity(intent);
        }
    };

    /**
     * The GET_SINGLE_EXTEND reply fills the screen through handleInfo.
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_SINGLE_EXTEND, map);
    }

    /**
     * Any REPAY_BANK reply is taken as success and opens the result screen without reading the
     * body.
     */
    private void bankPay() {
        MobclickAgent.onEvent(this, "a_zhanqi_yinhangka");
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        map.put("payType", 2);
        map.put("terminalType", 1);
        // Set only here and cleared on the REPAY_BANK reply and on any failure, so it is true only
        // while a bank payment request is open.
        isBankPay = true;
        onPostHttp(HttpConstants.RequestCode.REPAY_BANK, map);
    }

    /**
     * Only onDialogClick calls this, after the payment tip dialog. Request code 1 is the value
     * onActivityResult checks.
     */
    private void zhifuPay() {
        MobclickAgent.onEvent(this, "a_zhanqi_zhifubao");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.payment_btn_ali_pay));
        intent.putExtra("type", "zhifubao");
        startActivityForResult(intent, 1);
    }

    /**
     * Three methods send GET_ORDER_FEE_RATIO with the same body. The dialog is chosen by
     * showDialogStatus when the reply arrives, not when the request is sent, so each method must
     * set the status before calling onPostHttp. 0 shows the overdue fee notice, -1 the extension
     * notice with the overdue day limit, and 1 the usage instruction built from the product term.
     */
    private void getOrderFeeRatio() {
        showDialogStatus = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private void getExtensionFee() {
        showDialogStatus = -1;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    private void getCostInstruction() {
        showDialogStatus = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, map);
    }

    /**
     * Only a RESULT_OK return from the payment page opens the result screen. Any other result
     * leaves the user on this screen with nothing changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && 1 == requestCode) {
            goStateActivity();
        }
    }

    /**
     * optString gives an empty string for a missing key and optInt gives 0. With no overdueDay,
     * the overdue views keep whatever visibility they already had, because this method only ever
     * makes them visible and never hides them.
     */
    private void handleInfo(JSONObject jsonObject) {
        bankName = jsonObject.optString("bankName");
        endNo = jsonObject.optString("bankCardEnd");
        amount = jsonObject.optString("borrowAmount");
        cost = jsonObject.optString("zjwAmount");
        tvDay.setText(jsonObject.optString("termStr"));
        tvDate.setText(jsonObject.optString("extendRepaymentDate"));
        if (jsonObject.optInt("overdueDay") > 0) {
            tvOverdue.setVisibility(View.VISIBLE);
            tvOverdueCost.setVisibility(View.VISIBLE);
            tvOverdueCost.setText(jsonObject.optString("overdueAmount") + getString(R.string.string_yuan));
        }
        // The usage fee label is formatted from the zjwAmount text, the same value later sent on
        // as the "cost" extra.
        tvUseCost.setText(String.format(getString(R.string.string_use_fee), String.valueOf(cost)));
        tvCost.setText(jsonObject.optString("totalRealExtendAmount") + getString(R.string.string_yuan));
    }

    /**
     * This always sends the SUCCESS constant under the "success" key, so ExtensionStateActivity
     * takes its non-empty, success branch. Day and date are read back from the labels and are
     * empty if the info reply never came. finish() takes this screen off the back stack.
     */
    private void goStateActivity() {
        Intent intent = new Intent(this, ExtensionStateActivity.class);
        intent.putExtra("success", ExtensionStateActivity.SUCCESS);
        intent.putExtra("day", tvDay.getText().toString());
        intent.putExtra("date", tvDate.getText().toString());
        intent.putExtra("cost", cost);
        intent.putExtra("amount", amount);
        // For a JSON null field, optString returns the text "null", which is replaced here by an
        // empty string. A key missing from the reply already reads as empty.
        intent.putExtra("bankName", "null".equals(bankName) ? "" : bankName);
        intent.putExtra("endNo", "null".equals(endNo) ? "" : endNo);
        startActivity(intent);
        finish();
    }

    /**
     * Every reply body is cast to String. For GET_SINGLE_EXTEND, an empty body leaves the screen
     * unchanged and malformed JSON is only logged.
     */
    @Override
    public <T> void onResponse(int requestCode, T t) {
        super.onResponse(requestCode, t);
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_SINGLE_EXTEND:
                String info = (String) t;
                if (!TextUtils.isEmpty(info)) {
                    try {
                        handleInfo(new JSONObject(info));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HttpConstants.RequestCode.REPAY_BANK:
                isBankPay = false;
                goStateActivity();
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String str = (String) t;
                if (!TextUtils.isEmpty(str)) {
                    BwProductDictionaryDto dto = LibGsonUtil.str2Obj(str, BwProductDictionaryDto.class);
                    // If parsing yields null, or showDialogStatus is still 2 from the payment tip,
                    // the reply shows no dialog.
                    if (dto != null) {
                        if (showDialogStatus == 0) {
                            String msg = getString(R.string.dialog_content_out_date_notice);
                            // The rate is shown as a percentage, scaled in decimal: a rate of 0.5
                            // prints as "50.0" and 0.07 as "7.0".
                            showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(
                                    msg, CommonUtils.toPercent(dto.getOverdueFeeRate())), getString(R.string.btn_i_know));
                            return;
                        } else if (showDialogStatus == -1) {
                            showDialogExtensionAbout(String.format(getString(R.string.dialog_content_extension_notice),
                                    CommonUtils.toPercent(dto.getOverdueFeeRate()), String.valueOf(dto.getDaysExtensionOverdueLimit())));
                            return;
                        } else if (showDialogStatus == 1) {
                            showDialogSingle(getString(R.string.string_use_instruction),
                                    String.format(getString(R.string.string_use_instruction_content), dto.getpTerm()),
                                    getString(R.string.string_know));
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        isBankPay = false;
    }

    @Override
    protected void onDialogClick(String tag) {
        super.onDialogClick(tag);
        if (showDialogStatus == 2) {
            zhifuPay();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both pay buttons stop with a toast while the box is unchecked. The second button sets
        // status 2 and shows a tip dialog, so its payment page opens only from onDialogClick.
        switch (v.getId()) {
            case R.id.activity_extension_bank_pay:
                if (!cbAgree.isChecked()) {
                    showToast(getString(R.string.string_need_agree_service));
                    return;
                }
                bankPay();
                break;
            case R.id.activity_extension_zhifu_pay:
                if (!cbAgree.isChecked()) {
                    showToast(getString(R.string.string_need_agree_service));
                    return;
                }
                showDialogStatus = 2;
                showDialogSingle(getString(R.string.string_ali_tip), getString(R.string.string_ali_tip_content),
                        getString(R.string.string_know));
                break;
            case R.id.activity_extension_about:
                getExtensionFee();
                break;
            case R.id.activity_extension_overdue_cost:
                getOrderFeeRatio();
                break;
            case R.id.activity_extension_use_cost:
                getCostInstruction();
                break;
            default:
                break;
        }
    }
}
