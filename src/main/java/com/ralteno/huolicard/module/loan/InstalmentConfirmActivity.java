/*
 * Loads the current order's instalment details, shows the repayment amount, mall order number and
 * schedule, and walks the user through confirmation. onCreate requests the info, and handleInfo
 * stores the flags isFirst, isNeedVoice and isNeedVerifyCode that later decide the path. The
 * action button requires the agreement box, then either shows the arbitration notice or goes to
 * preConfirm, which picks a voice-code dialog, a withhold-code dialog or a direct confirm. Dialog
 * button text comes back through onDialogClick, and a confirm response opens the state screen with
 * the order number.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.BwProductDictionaryDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms the current order's instalment loan. Request codes: TACK_MONEY loads the info,
 * CLICK_ARBITRATION acknowledges the arbitration notice, GET_VOICE_VERIFY and GET_MASSAGE_VERIFY
 * send codes, CONFIRM_LOAN confirms, and GET_ORDER_FEE_RATIO loads the overdue fee rate.
 */
public class InstalmentConfirmActivity extends BaseActivity {

    private TextView tvRepayAmount;
    private TextView tvOrderNo;
    private TextView tvTip;
    private CheckBox cbAgree;
    private ListView listView;

    /**
     * A value of 1 makes the action button show the arbitration notice first; the
     * CLICK_ARBITRATION response resets it to 0, so later presses go straight to preConfirm. A
     * missing JSON key gives 0.
     */
    private int isFirst;
    /**
     * A value of 1 means confirmation needs a voice code: preConfirm shows the voice dialog and
     * confirm sends the code as voiceCode.
     */
    private int isNeedVoice;
    /**
     * Compared as the string "1"; when set, a code request uses GET_MASSAGE_VERIFY and confirm
     * sends the code as withholdCode.
     */
    private String isNeedVerifyCode;
    private List<LoanConfirmBean> list;
    private LoanConfirmAdapter adapter;
    /**
     * Mall order number from the info response; it is shown on screen and passed as the "no" extra
     * after CONFIRM_LOAN, and that navigation is skipped while it is empty.
     */
    private String billNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instalment_confirm);

        initActionBar();
        setTitle(getString(R.string.string_confirm_loan));
        findViewById(R.id.activity_instalment_confirm_service_agreement).setOnClickListener(this);
        findViewById(R.id.activity_instalment_confirm_action).setOnClickListener(this);
        tvRepayAmount = (TextView) findViewById(R.id.activity_instalment_confirm_repay_amount);
        tvOrderNo = (TextView) findViewById(R.id.activity_instalment_confirm_order_no);
        tvTip = (TextView) findViewById(R.id.activity_instalment_confirm_tip);
        cbAgree = (CheckBox) findViewById(R.id.activity_instalment_confirm_agree);
        listView = (ListView) findViewById(R.id.activity_instalment_confirm_list);

        // The same span object is attached to both texts below, and its onClick tells them apart
        // by the widget that was tapped.
        SpannableString sp = new SpannableString(getString(R.string.string_service_agreement_check));
        // The link covers the text from offset 7 to its end; LinkMovementMethod is needed so the
        // checkbox passes taps to the span.
        sp.setSpan(span, 7, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cbAgree.setText(sp);
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());

        sp = new SpannableString(getString(R.string.string_loan_confirm_tip));
        // On the tip text the link starts at offset 43 and runs to the end.
        sp.setSpan(span, 43, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(sp);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());

        getInfo();
    }

    /**
     * Link style and action shared by the agreement checkbox and the tip text. A tap on the
     * checkbox link opens the multi-service agreement page, and a tap on the tip link requests the
     * overdue fee ratio, which onResponse turns into a dialog.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set; because super.updateDrawState is not called, the default
            // link underline is not applied.
            ds.setColor(ContextCompat.getColor(InstalmentConfirmActivity.this, R.color.color_3D9DFD));
        }

        @Override
        public void onClick(View widget) {
            if (cbAgree == widget) {
                Intent intent = new Intent();
                intent.setClass(InstalmentConfirmActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement));
                intent.putExtra("type", "serviceMulti");
                startActivity(intent);
            } else if (tvTip == widget) {
                getOrderFeeRatio();
            }
        }
    };

    private void getInfo() {
        Map<String, Object> bodyMap = new HashMap<>();
        // Uses the cached current order id; LoanActivity stores this id after a credit draft is
        // created.
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        bodyMap.put("platform", "1");

        // The response arrives in onResponse under TACK_MONEY and is handled by handleInfo.
        onPostHttp(HttpConstants.RequestCode.TACK_MONEY, bodyMap);
    }
    
    /**
     * Requests the order's overdue fee rate; onResponse shows it in the notice dialog.
     */
    private void getOrderFeeRatio() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());

        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, bodyMap);
    }

    /**
     * opt calls never throw on missing keys: absent numbers become 0 and absent strings become
     * empty. A sparse response therefore leaves isFirst and isNeedVoice off and billNo empty.
     */
    private void handleInfo(JSONObject jsonObject) {
        isFirst = jsonObject.optInt("isFirst");
        isNeedVoice = jsonObject.optInt("isNeedVoice");
        isNeedVerifyCode = jsonObject.optString("isNeedWithholdCode");
        tvRepayAmount.setText(jsonObject.optString("borrowAmount") + getString(R.string.string_yuan));
        billNo = jsonObject.optString("mallOrderNo");
        tvOrderNo.setText(getString(R.string.mall_order_colon) + billNo);

        // A missing installmentInfos array yields an empty list, so the adapter is still set and
        // the schedule shows no rows.
        JSONArray jsonArray = jsonObject.optJSONArray("installmentInfos");
        list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // Each entry becomes one row holding the period number, amount due and repayment
                // date, in array order.
                LoanConfirmBean loanConfirmBean = new LoanConfirmBean(obj.optInt("number"), obj.optString("amountDue"), obj.optString("repaymentDate"));
                list.add(loanConfirmBean);
            }
        }
        // A new adapter replaces any earlier one, so a repeated info response rebuilds the list
        // rather than appending to it.
        adapter = new LoanConfirmAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public <T> void onResponse(int what, T response) {
        super.onResponse(what, response);
        switch (what) {
            case HttpConstants.RequestCode.TACK_MONEY:
                // Empty bodies are ignored and a parse error is only logged, leaving the flags at
                // their previous values.
                if (!TextUtils.isEmpty((String) response)) {
                    try {
                        handleInfo(new JSONObject((String) response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case HttpConstants.RequestCode.CONFIRM_LOAN:
                // Navigation needs the bill number; without it a confirm response leaves the user
                // on this screen.
                if (!TextUtils.isEmpty(billNo)) {
                    Intent intent = new Intent(this, InstalmentConfirmStateActivity.class);
                    intent.putExtra("no", billNo);
                    startActivity(intent);
                }
                break;
            case HttpConstants.RequestCode.GET_ORDER_FEE_RATIO:
                String json = (String) response;
                if (!TextUtils.isEmpty(json)) {
                    // A body that does not map to the DTO gives null, and then no dialog is shown.
                    BwProductDictionaryDto bwProductDictionary = LibGsonUtil.str2Obj(json, BwProductDictionaryDto.class);
                    if (bwProductDictionary != null) {
                        String content = getString(R.string.dialog_content_out_date_notice);
                        // The rate is a fraction scaled to a percent in decimal: 0.25 becomes "25.0"
                        // and 0.07 "7.0" in the notice text.
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(content, CommonUtils.toPercent(bwProductDictionary.getOverdueFeeRate())), getString(R.string.btn_i_know));
                    }
                }
                break;
            case HttpConstants.RequestCode.CLICK_ARBITRATION:
                // The notice counts as read once the server answers, so the flow goes straight on
                // to code entry or confirmation.
                isFirst = 0;
                preConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Reports that the arbitration notice was read; the flow only continues when the
     * CLICK_ARBITRATION response arrives.
     */
    private void arbitration() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.CLICK_ARBITRATION, bodyMap);
    }

    /**
     * The code is sent under voiceCode, withholdCode or both, depending on the two flags. With
     * neither flag set, only orderId and platform are sent, which is the case where preConfirm
     * passes an empty code.
     */
    private void confirm(String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("platform", "1");
        bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        if (isNeedVoice == 1) {
            bodyMap.put("voiceCode", code);
        }
        if (TextUtils.equals(isNeedVerifyCode, "1")) {
            bodyMap.put("withholdCode", code);
        }

        onPostHttp(HttpConstants.RequestCode.CONFIRM_LOAN, bodyMap);
    }

    @Override
    protected void onDialogClick(String str) {
        if (getString(R.string.string_read).equals(str)) {
            dismissDialog();
            arbitration();
        } else {
            // When a withhold code is required, sending a code uses GET_MASSAGE_VERIFY; otherwise
            // GET_VOICE_VERIFY.
            if (TextUtils.equals(isNeedVerifyCode, "1")) {
                if (getString(R.string.string_code_send).equals(str)) {
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
                    onPostHttp(HttpConstants.RequestCode.GET_MASSAGE_VERIFY, bodyMap);
                } else if (str.contains(getString(R.string.string_confirm))) {
                    dismissDialog();
                    // The confirm text carries the typed code after the confirm label, and the
                    // label's length is cut off: the label followed by "123456" yields "123456",
                    // so the label must come first in the text.
                    confirm(str.substring(getString(R.string.string_confirm).length()));
                } else {
                    // Any other button text, such as cancel, just closes the dialog.
                    dismissDialog();
                }
            } else {
                if (getString(R.string.string_code_send).equals(str)) {
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
                    onPostHttp(HttpConstants.RequestCode.GET_VOICE_VERIFY, bodyMap);
                } else if (str.contains(getString(R.string.string_confirm))) {
                    dismissDialog();
                    // Same code extraction as in the withhold branch.
                    confirm(str.substring(getString(R.string.string_confirm).length()));
                } else {
                    dismissDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the product instalment agreement, a different page from the multi-service
            // agreement that the checkbox link opens.
            case R.id.activity_instalment_confirm_service_agreement:
                Intent intent = new Intent();
                intent.setClass(InstalmentConfirmActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.product_instalment_service_agreement));
                intent.putExtra("type", "productInstalment");
                startActivity(intent);
                break;
            case R.id.activity_instalment_confirm_action:
                // The agreement box must be ticked before any notice or code dialog appears.
                if (!cbAgree.isChecked()) {
                    showToast(getString(R.string.string_need_agree_service));
                    return;
                }
                // First-time orders see the arbitration notice, and its read button leads to
                // CLICK_ARBITRATION.
                if (isFirst == 1) {
                    showDialogMultiContent("尊敬的用户，您好：",
                            "\u00a0\u00a0\u00a0 火力卡与湛江仲裁委已达成共识 ，当您的借款发生逾期时，我们会先通过电话等方式提醒您及时还款；如果您仍未及时还款，我们有权直接申请人民法院强制执行，并且会上报人行征信系统。\n" +
                                    "\u00a0\u00a0\u00a0 当然，您一直保持信用良好，额度会越用越高，一定要珍惜您的信用哦！",
                            getString(R.string.string_read));
                } else {
                    preConfirm();
                }
                break;
        }
    }

    /**
     * The voice flag is checked before the withhold flag, so an order needing a voice code never
     * shows the withhold dialog here. The loan is confirmed at once only when neither flag is set.
     */
    private void preConfirm() {
        if (isNeedVoice == 1) {
            showDialogVoice();
        } else if (TextUtils.equals(isNeedVerifyCode, "1")) {
            showCommonDialog(null, null, getString(R.string.string_confirm),
                    getString(R.string.string_cancel), null, 12);
        } else {
            confirm("");
        }
    }

}
