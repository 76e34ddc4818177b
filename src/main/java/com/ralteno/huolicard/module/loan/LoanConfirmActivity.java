/*
 * Runs the loan confirmation screen: onCreate binds views, picks the single-period or installment
 * layout from the SINGLE extra, and posts TACK_MONEY and GET_PROTOCOL, whose replies onResponse
 * routes by request id. handleInfo fills the amounts and schedule, stores the flags isFirst,
 * isNeedVoice and isNeedVerifyCode, and decides whether the coupon purchase panel replaces the
 * confirm content. Tapping take money checks the visible agreement boxes, may show a first-time
 * reminder that leads through CLICK_ARBITRATION, then preConfirm opens a voice or code dialog or
 * confirms at once. Confirming posts ORDER_SIGN_ORDER, and its reply opens LoanStateActivity and
 * finishes this screen.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.BwProductDictionaryDto;
import com.ralteno.huolicard.bean.MallCouponInfoDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.activity.mall.pay.OnlinePayActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanConfirmActivity extends BaseActivity {
    /**
     * Request code for the coupon payment screen; onActivityResult reveals the confirm content
     * only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_PAY = 1;
    /**
     * Intent extra key: a non-empty value selects the single-period layout, and an empty or absent
     * one selects installments; onCreate, handleInfo and the shared span all test it the same way.
     */
    public static final String SINGLE = "single";
    /**
     * These fee strings are copied from the TACK_MONEY reply in handleInfo.
     */
    private String loanFeeOne;
    private String loanFeeTwo;
    private String loanFeeThree;
    private String loanFee;
    private String amountCost;
    private String repaymentTotal;
    private String repayedAmount;
    private String borrowAmount;
    /**
     * Holds "1" when a withholding code must be typed; it picks the code dialog in preConfirm, the
     * SMS route in onDialogClick and the withholdCode param in confirm.
     */
    private String isNeedVerifyCode;
    //分期专用
    private List<LoanConfirmBean> list;
    /**
     * Rebuilt on each TACK_MONEY reply around a fresh list.
     */
    private LoanConfirmAdapter adapter;
    /**
     * Both come from the TACK_MONEY reply; optInt gives 0 for a missing field, so a missing field
     * means no reminder and no voice dialog.
     */
    private int isFirst, isNeedVoice; // 1需要
    // UI
    private TextView tvAmount, tvTip, tvRepay, tvDate;
    private ListView listView;
    private LinearLayout llConfirmContent;
    private RelativeLayout rlSingle, rlMulti;
    private CheckBox cbAgree, cbAgree1, cbAgree2, cbMallCouponAgree;
    /**
     * 1 shows the overdue notice and 2 the cost instruction when GET_ORDER_FEE_RATIO replies.
     */
    private int showDialogStatus;
    /**
     * Parsed in handleInfo and null before that reply; the coupon submit click does nothing while
     * it is null.
     */
    private MallCouponInfoDto mallCouponInfoDto;

    //需要购买优惠券
    private LinearLayout rlBuyCoupon;
    private TextView tvCouponAmount, tvTopAmount, tvValidityTerm, tvBuyNoticeTip;
    private CheckBox cbBuyCoupon;
    /**
     * True when the order reply asks for a coupon purchase; with mallConfirm it also reveals the
     * coupon agreement box.
     */
    private boolean needBuyCoupon;

    /**
     * Appends session query params with "?" when the URL has no query yet and "&" otherwise, so
     * "a/b" becomes "a/b?channelId=3&terminalType=1&loginToken=<token>" and "a?x=1" becomes
     * "a?x=1&channelId=3&...". A null url throws on contains.
     */
    private String resetUrl(String url) {
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "channelId=3&terminalType=1&loginToken=" + Global.getUserToken();
        return url;
    }

    private void getOrderFeeRatio() {
        // GET_ORDER_FEE_RATIO requests from both callers share one response branch, so this flag
        // must be set before posting; it picks the overdue notice (1) or the cost instruction (2).
        // If both are posted before a reply, the later flag decides for both replies.
        showDialogStatus = 1;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, params);
    }

    /**
     * Same request as getOrderFeeRatio but with flag 2, so the reply shows the fund usage cost
     * dialog; it is reached by tapping the repay amount in single-period mode.
     */
    private void getCostInstruction() {
        showDialogStatus = 2;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.GET_ORDER_FEE_RATIO, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_loan_confirm);
        cbMallCouponAgree = (CheckBox) findViewById(R.id.activity_loan_confirm_coupon_agree);
        rlBuyCoupon = (LinearLayout) findViewById(R.id.activity_loan_confirm_buy_coupon);
        llConfirmContent = (LinearLayout) findViewById(R.id.activity_loan_confirm_content);
        tvTopAmount = (TextView) findViewById(R.id.activity_loan_confirm_buy_coupon_top_amount);
        tvValidityTerm = (TextView) findViewById(R.id.activity_loan_confirm_buy_coupon_validity_term);
        tvCouponAmount = (TextView) findViewById(R.id.activity_loan_confirm_buy_coupon_amount);
        tvBuyNoticeTip = (TextView) findViewById(R.id.activity_loan_confirm_buy_coupon_buy_notice_tip);
        cbBuyCoupon = (CheckBox) findViewById(R.id.activity_loan_confirm_buy_coupon_check);

        // Clicks on this view and the others registered with this listener are dispatched by id in
        // onClick.
        findViewById(R.id.activity_loan_confirm_buy_coupon_submit).setOnClickListener(this);


        rlSingle = (RelativeLayout) findViewById(R.id.activity_loan_confirm_single);
        rlMulti = (RelativeLayout) findViewById(R.id.activity_loan_confirm_multi);
        findViewById(R.id.activity_loan_confirm_take_money).setOnClickListener(this);
        cbAgree = (CheckBox) findViewById(R.id.activity_loan_confirm_agree);
        cbAgree1 = (CheckBox) findViewById(R.id.activity_loan_confirm_agree1);
        cbAgree2 = (CheckBox) findViewById(R.id.activity_loan_confirm_agree2);
        tvAmount = (TextView) findViewById(R.id.activity_loan_confirm_amount);
        // Kept local because only its click matters: it shows the overdue notice through
        // getOrderFeeRatio.
        TextView loanFeeTV = (TextView) findViewById(R.id.activity_loan_expenses_tv);
        tvTip = (TextView) findViewById(R.id.activity_loan_confirm_tip);
        findViewById(R.id.activity_loan_confirm_agree1_tv).setOnClickListener(this);
        findViewById(R.id.activity_loan_confirm_agree2_tv).setOnClickListener(this);
        initActionBar();
        setTitle(getString(R.string.string_confirm_loan));
        loanFeeTV.setOnClickListener(this);
        // Only the views of the chosen mode are looked up, which is why listView or tvRepay and
        // tvDate may stay null.
        if (TextUtils.isEmpty(getIntent().getStringExtra(SINGLE)))//分期
        {
            rlSingle.setVisibility(View.GONE);
            rlMulti.setVisibility(View.VISIBLE);
            listView = (ListView) findViewById(R.id.activity_loan_confirm_multi_list);
            findViewById(R.id.activity_loan_confirm_single).setVisibility(View.GONE);
            findViewById(R.id.activity_loan_confirm_multi).setVisibility(View.VISIBLE);
        } else  //单期
        {
            rlSingle.setVisibility(View.VISIBLE);
            rlMulti.setVisibility(View.GONE);
            tvRepay = (TextView) findViewById(R.id.activity_loan_confirm_repay_amount);
            tvDate = (TextView) findViewById(R.id.activity_loan_confirm_repay_date);
            tvRepay.setOnClickListener(this);
        }
        // LinkMovementMethod is what lets a tap reach a ClickableSpan; cbAgree gets its real spans
        // later, in the GET_PROTOCOL reply.
        cbAgree.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString agree1String = new SpannableString(getString(R.string.string_service_agreement_check1));
        // The span starts at index 7, so the first seven characters stay plain and tapping them
        // only toggles the box; a text shorter than 7 characters would make setSpan throw. One
        // span object is shared by all these texts, and its onClick tells them apart by widget.
        agree1String.setSpan(span, 7, agree1String.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cbAgree1.setText(agree1String);
        cbAgree1.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString agree2String = new SpannableString(getString(R.string.string_service_agreement_check2));
        agree2String.setSpan(span, 7, agree2String.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cbAgree2.setText(agree2String);
        cbAgree2.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString tipString = new SpannableString(getString(R.string.string_loan_confirm_tip));
        // Only the last four characters of the tip are a link, and tapping them posts
        // GET_ORDER_FEE_RATIO for the overdue notice.
        tipString.setSpan(span, tipString.length() - 4, tipString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(tipString);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString sp = new SpannableString(getString(R.string.mall_coupon_agreement_check));
        // Here the link starts at index 6 and runs to the end of the text.
        sp.setSpan(span, 6, sp.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbMallCouponAgree.setText(sp);
        cbMallCouponAgree.setMovementMethod(LinkMovementMethod.getInstance());


        // Both requests go out here and their replies are handled in onResponse by request id.
        getInfo();
        pageName = "a_mashangnaqian";
        pgcls = "3";
        getProtocol();
    }

    /**
     * 获取服务协议
     */
    private void getProtocol() {
        // Fixed query values; the reply is a list of agreement names and URLs that becomes the
        // cbAgree text.
        Map<String, String> params = new HashMap<>();
        params.put("appId", "6");
        params.put("type", "14");
        onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL, params);
    }

    /**
     * updateDrawState sets only the color and does not call super, so the linked text is colored
     * but not underlined.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LoanConfirmActivity.this, R.color.color_FF5725));
        }

        @Override
        public void onClick(View widget) {
            // The agreement box's spans are replaced by ServiceClickableSpan in the GET_PROTOCOL
            // reply, so this branch serves only text that was never replaced.
            if (cbAgree == widget) {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement));
                // The agreement type follows the same SINGLE test as onCreate, so it matches the
                // layout on screen.
                if (TextUtils.isEmpty(getIntent().getStringExtra(SINGLE))) {
                    intent.putExtra("type", "serviceMulti");
                } else {
                    intent.putExtra("type", "serviceSingle");
                }
                startActivity(intent);
            } else if (cbAgree1 == widget) {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement1));
                intent.putExtra("url", HttpConstants.H5.URL_SERVICE_SQXY);
                startActivity(intent);
            } else if (cbAgree2 == widget) {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement2));
                intent.putExtra("url", HttpConstants.H5.URL_SERVICE_BANKDEAL);
                startActivity(intent);
            } else if (tvTip == widget) {
                getOrderFeeRatio();
            } else if (cbMallCouponAgree == widget) {
                // The box is visible only after handleInfo has run, so the coupon data is already
                // parsed when it is tapped.
                Intent couponIntent = new Intent(LoanConfirmActivity.this, MallCouponActivity.class);
                couponIntent.putExtra("data", mallCouponInfoDto);
                startActivity(couponIntent);
            }
        }
    };

    // 获取已选信息
    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        params.put("platform", "1");
        onPostHttp(HttpConstants.RequestCode.TACK_MONEY, params);
    }

    /**
     * The panel choice happens in two steps: the buy panel shows only when needBuyCoupon is true,
     * the coupon data parses and its status is 0, and then a true mallConfirm forces the confirm
     * content back. For example, needBuyCoupon true, status 0 and mallConfirm true end on the
     * confirm content with the coupon agreement box shown.
     */
    private void handleInfo(JSONObject dataObject) {
        TextView applyTime = (TextView) findViewById(R.id.activity_loan_confirm_apply_time);
        applyTime.setText("申请时间：" + dataObject.optString("createDate"));

        needBuyCoupon = dataObject.optBoolean("needBuyCoupon");
        mallCouponInfoDto = LibGsonUtil.str2Obj(dataObject.optString("mallCouponInfoDto"), MallCouponInfoDto.class);

        if (needBuyCoupon && mallCouponInfoDto != null && mallCouponInfoDto.getStatus() == 0) {
            setTitle(getString(R.string.contract_loan));
            rlBuyCoupon.setVisibility(View.VISIBLE);
            llConfirmContent.setVisibility(View.GONE);

            tvTopAmount.setText(String.valueOf(mallCouponInfoDto.getCouponAmount()));
            tvValidityTerm.setText(String.format(getString(R.string.string_day_format), String.valueOf(mallCouponInfoDto.getValidityDay())));
            tvCouponAmount.setText(String.valueOf(mallCouponInfoDto.getPayAmount()) + getString(R.string.string_yuan));
            String notice = mallCouponInfoDto.getIntroduce();
            if (notice == null) {
                notice = "";
            }
            // Line breaks in the introduction arrive as "&" and are turned into newlines.
            tvBuyNoticeTip.setText(notice.replace("&", "\n"));
        } else {
            rlBuyCoupon.setVisibility(View.GONE);
            llConfirmContent.setVisibility(View.VISIBLE);
        }

        if (dataObject.optBoolean("mallConfirm")) {
            setTitle(getString(R.string.string_confirm_loan));
            rlBuyCoupon.setVisibility(View.GONE);
            llConfirmContent.setVisibility(View.VISIBLE);
            if (needBuyCoupon) {
                cbMallCouponAgree.setVisibility(View.VISIBLE);
            }
        }

        // 各种费用
        loanFeeOne = dataObject.optString("preAdvisoryServiceFee");
        loanFeeTwo = dataObject.optString("feeAfteLoan");
        loanFeeThree = dataObject.optString("informationServiceFee");
        loanFee = dataObject.optString("loanAmount");
        // These flags steer the take money flow later: isFirst for the reminder, isNeedVoice and
        // isNeedVerifyCode for the dialog in preConfirm.
        isFirst = dataObject.optInt("isFirst");
        isNeedVoice = dataObject.optInt("isNeedVoice");
        isNeedVerifyCode = dataObject.optString("isNeedWithholdCode");
        tvAmount.setText("¥" + dataObject.optString("borrowAmount"));
        String borrowAmount = dataObject.optString("describleAmount");
        if (TextUtils.isEmpty(getIntent().getStringExtra(SINGLE))) {
            // 分期
            JSONArray array = dataObject.optJSONArray("installmentInfos");
            // A missing installmentInfos array gives an empty list, so the schedule shows no rows.
            list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject layer = array.optJSONObject(i);
                    LoanConfirmBean bean = new LoanConfirmBean(
                            layer.optInt("number"),
                            layer.optString("amountDue"),
                            layer.optString("repaymentDate"));
                    list.add(bean);
                }
            }
            adapter = new LoanConfirmAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            // 单期
            tvRepay.setText(dataObject.optString("totalAmount") + getString(R.string.string_yuan));
            tvDate.setText(dataObject.optString("repayTime"));
        }
        // The take money button is revealed only here, after the fields are filled.
        findViewById(R.id.activity_loan_confirm_take_money).setVisibility(View.VISIBLE);
    }


    @Override
    public <T> void onResponse(int id, T object) {
        // The base class handles the reply before the id dispatch below.
        super.onResponse(id, object);
        if (id == HttpConstants.RequestCode.GET_PROTOCOL) {
            try {
                // The GET_PROTOCOL reply is read as a JSON array of entries with name and url. Each
                // name is appended as 《name》 to the prompt text, and the length before and after
                // the append become the span bounds, so each span covers the brackets too. For
                // example, a 5-character prompt and the name "AB" give the span 5..9.
                JSONArray array = new JSONArray((String) object);
                String textString = getString(R.string.login_dynamic_checked_agreement);
                List<ServiceClickableSpan> spans = new ArrayList<>();
                // An empty list hides cbAgree, and a hidden box is skipped by the agreement check
                // in the take money click.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject layer = array.optJSONObject(i);
                        ServiceClickableSpan span = new ServiceClickableSpan();
                        span.setText(layer.optString("name"));
                        String agreeName = "《" + layer.optString("name") + "》";
                        span.setUrl(layer.optString("url").trim());
                        span.setStart(textString.length());
                        textString = textString + agreeName;
                        span.setEnd(textString.length());
                        spans.add(span);
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(textString);
                    for (ServiceClickableSpan span : spans) {
                        builder.setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    cbAgree.setText(builder);
                } else {
                    cbAgree.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        } else if (id == HttpConstants.RequestCode.TACK_MONEY) {
            // An empty reply is ignored, so the take money button is never revealed.
            if (!TextUtils.isEmpty((String) object)) {
                try {
                    handleInfo(new JSONObject((String) object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == HttpConstants.RequestCode.CLICK_ARBITRATION) {
            // 预办理完成
            isFirst = 0;
            preConfirm();
        } else if (id == HttpConstants.RequestCode.CONFIRM_LOAN) {
            try {
                // Each status equal to 1 adds a marker extra for LoanStateActivity; finish removes
                // this screen from the back stack.
                JSONObject object1 = new JSONObject((String) object);
                Intent intent = new Intent(this, LoanStateActivity.class);
                int freeCardIn = object1.optInt("interestFreeStatus");
                if (freeCardIn == 1) {
                    intent.putExtra("free", "free");
                }
                int isLuckCardIn = object1.optInt("remakeActivityStatus");
                if (isLuckCardIn == 1) {
                    intent.putExtra("activity", "activity");
                }
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == HttpConstants.RequestCode.ORDER_SIGN_ORDER) {
            // Reply to the confirm call: it opens the state screen with no extras and closes this
            // one.
            startActivity(new Intent(LoanConfirmActivity.this, LoanStateActivity.class));
            finish();
        } else if (id == HttpConstants.RequestCode.GET_ORDER_FEE_RATIO) {
            String result = (String) object;
            if (!TextUtils.isEmpty(result)) {
                BwProductDictionaryDto dto = LibGsonUtil.str2Obj(result, BwProductDictionaryDto.class);
                if (dto != null) {
                    if (showDialogStatus == 1) {
                        String content = getString(R.string.dialog_content_out_date_notice);
                        // The rate is scaled by 100 in decimal for display as a percentage, so 0.005
                        // shows as 0.5 and 0.07 as 7.
                        showDialogMultiContent(getString(R.string.dialog_title_out_date_notice), String.format(content, CommonUtils.subZeroAndDot(CommonUtils.toPercent(dto.getOverdueFeeRate()))),
                                getString(R.string.btn_i_know));
                    } else if (showDialogStatus == 2) {
                        // The example fee is the rate times 1000 cut down to an int, so a rate of
                        // 0.0125 shows 12, not 12.5.
                        showDialogSingle(getString(R.string.string_use_instruction), "每期(" + dto.getpTerm() + "天)资金使用费率为" + dto.getRateFundUtilization()
                                + "\n如：借1000元用1期资金使用费只需" + (int) (dto.getRateFundUtilization() * 1000.0F) + getString(R.string.string_yuan), getString(R.string.string_know));
                    }
                }
            }
        }
    }

    @Override
    protected boolean toBehavior() {
        return true;
    }

    /**
     * Posts CLICK_ARBITRATION; its reply clears isFirst and continues into preConfirm.
     */
    private void arbitration() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.CLICK_ARBITRATION, params);
    }

    /**
     * Sends the typed code as voiceCode, withholdCode or both, depending on the flags; with
     * neither flag the code is not sent at all, as when preConfirm passes "".
     */
    private void confirm(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("borrowerId", CacheManager.getCache().getBorrowerId());
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        // The code typed in the voice or code dialog goes with the confirmation, as in CONFIRM_LOAN.
        if (isNeedVoice == 1) {
            params.put("voiceCode", code);
        }
        if (TextUtils.equals(isNeedVerifyCode, "1")) {
            params.put("withholdCode", code);
        }
        onBodyHttp(HttpConstants.RequestCode.ORDER_SIGN_ORDER, params);
    }

    private void createBuyCouponBill() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", CacheManager.getCache().getCurrentOrderId());
        onPostHttp(HttpConstants.RequestCode.CREATE_BUY_COUPON_BILL, params);
    }

    /**
     * Tags are checked in this order. The read tag is matched with contains, so any tag found
     * inside that resource text posts the arbitration.
     */
    @Override
    protected void onDialogClick(String dialogTag) {
        if (getString(R.string.btn_i_know).equals(dialogTag)) {
            dismissDialog();
        } else if (getString(R.string.string_read).contains(dialogTag)) {
            dismissDialog();
            arbitration();
        } else if (TextUtils.equals(isNeedVerifyCode, "1")) {
            // 需要验证码
            if (getString(R.string.string_code_send).equals(dialogTag)) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", CacheManager.getCache().getCurrentOrderId());
                onPostHttp(HttpConstants.RequestCode.GET_MASSAGE_VERIFY, params);
            } else if (dialogTag.contains(getString(R.string.string_confirm))) {
                dismissDialog();
                // The dialog tag holds the confirm text followed by the typed code, so cutting off
                // that prefix leaves the code: for confirm text C, the tag "C1234" yields "1234".
                confirm(dialogTag.substring(getString(R.string.string_confirm).length()));
            } else {
                dismissDialog();
            }
        } else {
            // 不需要验证码
            if (getString(R.string.string_code_send).equals(dialogTag)) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", CacheManager.getCache().getCurrentOrderId());
                onPostHttp(HttpConstants.RequestCode.GET_VOICE_VERIFY, params);
            } else if (dialogTag.contains(getString(R.string.string_confirm))) {
                dismissDialog();
                confirm(dialogTag.substring(getString(R.string.string_confirm).length()));
            } else {
                dismissDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the buy panel on screen, so the user can try the payment again.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_PAY) {
                setTitle(getString(R.string.string_confirm_loan));
                rlBuyCoupon.setVisibility(View.GONE);
                llConfirmContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_confirm_buy_coupon_submit: {
                // Both checks return before the payment screen opens; the order number and amount
                // are passed as strings, and the channel as an enum ordinal.
                if (!cbBuyCoupon.isChecked()) {
                    showToast(getString(R.string.need_agree_buy_coupon));
                    return;
                }
                if (mallCouponInfoDto == null) {
                    return;
                }
                Intent payIntent = new Intent(LoanConfirmActivity.this, OnlinePayActivity.class);
                payIntent.putExtra("channel", OnlinePayActivity.Channel.Counpons.ordinal());
                payIntent.putExtra("orderId", String.valueOf(mallCouponInfoDto.getOrderNo()));
                payIntent.putExtra("amount", String.valueOf(mallCouponInfoDto.getPayAmount()));
                startActivityForResult(payIntent, REQUEST_CODE_PAY);
                break;
            }
            case R.id.activity_loan_expenses_tv:
                getOrderFeeRatio();
                break;
            case R.id.activity_loan_confirm_take_money: {
                // Each agreement box is enforced only while it is visible, so a hidden box never
                // blocks the loan.
                if (cbMallCouponAgree.getVisibility() == View.VISIBLE && !cbMallCouponAgree.isChecked()) {
                    showToast(getString(R.string.need_mall_coupon_agree));
                    return;
                }

                if (cbAgree.getVisibility() == View.VISIBLE && !cbAgree.isChecked()) {
                    showToast("请选择并同意相关协议");
                    return;
                }
                // First-time borrowers get a reminder whose button carries the read tag.
                // onDialogClick then posts CLICK_ARBITRATION, whose reply goes on to preConfirm.
                if (isFirst == 1) {
                    // The button text is string_read, which onDialogClick matches to post the
                    // arbitration.
                    showDialogMultiContent("温馨提醒", "\u00a0\u00a0\u00a0 火力卡温馨提醒您，请按时还款，如 您发生逾期，我们会提醒您按时还款。 如您一直保持良好信用，火力卡将会 为您提供更优质的服务。", getString(R.string.string_read));
                } else {
                    preConfirm();
                }
                break;
            }
            case R.id.activity_loan_confirm_repay_amount:
                // Only reachable in single-period mode, the only mode where tvRepay gets this
                // listener.
                getCostInstruction();
                break;
            case R.id.activity_loan_confirm_agree1_tv: {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement1));
                intent.putExtra("url", HttpConstants.H5.URL_SERVICE_SQXY);
                startActivity(intent);
                break;
            }
            case R.id.activity_loan_confirm_agree2_tv: {
                Intent intent = new Intent();
                intent.setClass(LoanConfirmActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.string_service_agreement2));
                intent.putExtra("url", HttpConstants.H5.URL_SERVICE_BANKDEAL);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The voice dialog takes priority when both flags are set; with neither flag the loan is
     * confirmed at once with an empty code.
     */
    private void preConfirm() {
        if (isNeedVoice == 1) {
            showDialogVoice();
        } else if (TextUtils.equals(isNeedVerifyCode, "1")) {
            showCommonDialog(null, null, getString(R.string.string_confirm), getString(R.string.string_cancel), null, 12);
        } else {
            confirm("");
        }
    }

    /**
     * Agreement link built from one GET_PROTOCOL entry: it stores the name, URL and span bounds,
     * and a tap opens WebActivity with the name as title and the URL with the session params from
     * resetUrl.
     */
    private class ServiceClickableSpan extends ClickableSpan {
        private String mUrl;
        //记录跳转的起始位置
        private int start;
        private int end;
        private String text;

        /**
         * Returns the span so calls can be chained.
         */
        public ClickableSpan setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Same color as the shared span, again without the underline that super would add.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LoanConfirmActivity.this, R.color.color_FF5725));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(LoanConfirmActivity.this, WebActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("url", resetUrl(mUrl));
            startActivity(intent);
        }
    }
}
