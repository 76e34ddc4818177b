/*
 * Screen where the user adds optional credit authorizations to the current order and then submits
 * it. On each resume the Presenter fetches the order's authorization status into the shared Data
 * object and calls back onRefreshView, which marks finished items as selected and enables the
 * submit button once any item is done. Tapping an unfinished item builds order and identity
 * parameters, in several cases asks the server for a start address, and opens a web page for that
 * item. Submitting needs the agreement checkbox ticked while it is shown, and a successful submit
 * opens the checking screen. Device fingerprinting starts once its runtime permissions are held
 * and is released in onDestroy.
 */
package com.ralteno.huolicard.ui.activity.authlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bqs.risk.df.android.BqsDF;
import com.bqs.risk.df.android.BqsParams;
import com.bqs.risk.df.android.OnBqsDFListener;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.OrderAuthAllNewDto;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.module.bindcard.BindCardActivity;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.Logger;
import com.rong360.app.crawler.CrawlerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreCreditActivity extends RefreshActivity {

    /**
     * Request codes for startActivityForResult and the permission request; onActivityResult reacts
     * to some of them, and only when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_PHONE = 1;
    private static final int REQUEST_CODE_SHEBAO = 2;
    private static final int REQUEST_CODE_GONGJIJIN = 3;
    private static final int REQUEST_CODE_EMAIL = 4;
    private static final int REQUEST_CODE_TAOBAO = 5;
    private static final int REQUEST_CODE_JD = 6;
    private static final int REQUEST_CODE_BQS = 7;

    /**
     * Shared with the Presenter, which writes fetched status and flags into it; onRefreshView
     * reads them back to update the screen.
     */
    private Data mData;
    private Presenter mPresenter;
    private View btnAuthShebao;
    private View btnAuthGongjijin;
    private View btnAuthTaobao;
    private View btnAuthJingdong;
    private View btnAuthMT;
    private View btnAuthDD;
    private View btnAuthZFB;
    /**
     * Device fingerprint string delivered by the BqsDF listener; set to an empty string when
     * fingerprinting fails.
     */
    private String bqsKey;
    private CheckBox mAgreementCheckBox;
    private View mSubmitBtn;

    /**
     * Wrapped in OnViewDelayClickListener in onCreate, so this runs through that wrapper rather
     * than directly from the button.
     */
    private View.OnClickListener mSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The agreement check applies only while the checkbox is visible; it is hidden when
            // the agreement list comes back empty, and then a tap submits straight away.
            if (mAgreementCheckBox.getVisibility() == View.VISIBLE && !mAgreementCheckBox.isChecked()) {
                showToast(getString(R.string.string_need_agree_credit));
                return;
            }
            submit();
        }
    };

    private View.OnClickListener mAuthItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selected means the item is already authorized (set in notCreditView), so the tap
            // shows a notice naming the item instead of starting it again.
            if (v.isSelected()) {
                // Three items use hard-coded labels instead of string resources; an id not listed
                // leaves the label empty.
                String type = "";
                switch (v.getId()) {
                    case R.id.btn_auth_didi:
                        type = "滴滴";
                        break;
                    case R.id.btn_auth_email:
                        type = getString(R.string.quato_notice_type_email);
                        break;
                    case R.id.btn_auth_gongjijin:
                        type = getString(R.string.quato_notice_type_gongjijin);
                        break;
                    case R.id.btn_auth_jingdong:
                        type = getString(R.string.quato_notice_type_jd);
                        break;
                    case R.id.btn_auth_meityan:
                        type = "美团";
                        break;
                    case R.id.btn_auth_shebao:
                        type = getString(R.string.quato_notice_type_shebao);
                        break;
                    case R.id.btn_auth_taobao:
                        type = getString(R.string.quato_notice_type_taobao);
                        break;
                    case R.id.btn_auth_zhifubao:
                        type = "支付宝";
                        break;
                }
                // The notice resource is a format string whose placeholder receives the item
                // label.
                String hasAccess = getString(R.string.add_level_notice_has_access);
                showToast(String.format(hasAccess, type));
                return;
            }
            goAuth(v.getId());
        }
    };
    /**
     * Default link over the static agreement text; it acts only when the clicked widget is the
     * agreement checkbox and opens the credit agreement in WebViewActivity with type credit. It
     * stops being shown once a non-empty GET_PROTOCOL reply replaces the checkbox text.
     */
    private ClickableSpan span = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the link colour is set; because super is not called, the default underline of
            // ClickableSpan is not drawn.
            ds.setColor(ContextCompat.getColor(MoreCreditActivity.this, R.color.color_FF5725));
        }

        @Override
        public void onClick(View widget) {
            if (mAgreementCheckBox == widget) {
                Intent intent = new Intent();
                intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_credit_agreement));
                intent.putExtra("type", "credit");
                startActivity(intent);
            }
        }
    };

    /**
     * The link to the personal credit agreement page.
     */
    protected ClickableSpan getPersonalCreditSpan() {
        return span;
    }


    /**
     * Appends channel, terminal and token parameters with the right separator, e.g. "page" becomes
     * "page?channelId=3&terminalType=1&loginToken=" plus the current user token, while "page?a=1"
     * gets "&" instead of "?".
     */
    private String resetUrl(String url) {
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        return url + "channelId=" + 3 + "&terminalType=" + 1 + "&loginToken=" + Global.getUserToken();
    }


    @Override
    public void initViewContainer() {
        // One Data instance is created here and handed to the Presenter, so the activity and the
        // Presenter share the same state object.
        mPresenter = new Presenter(this, mData = new Data());
    }

    /**
     * The response to SUBMIT_ORDER is handled in onResponse and opens AuthCheckingActivity.
     */
    protected void submit() {
        // Submits the current order from the cache; relateType and wechat go out as the number 0.
        Map param = new HashMap();
        param.put("relateId", CacheManager.getCache().getCurrentOrderId());
        param.put("relateType", 0);
        param.put("wechat", 0);
        onPostHttp(HttpConstants.RequestCode.SUBMIT_ORDER, param);
    }

    @Override
    public <T> void onResponse(int requestCode, T response) {
        super.onResponse(requestCode, response);
        switch (requestCode) {

            case HttpConstants.RequestCode.GET_CURRENT_STEP_NEW:
                String json = (String) response;
                // A null parse result marks loading as failed and keeps whatever DTO Data already
                // holds; a good result also hides the loading dialog before the redraw.
                OrderAuthAllNewDto orderAuthAllNewDto = LibGsonUtil.str2Obj(json, OrderAuthAllNewDto.class);
                if (orderAuthAllNewDto == null) {
                    mData.setLoadingStatus(LoadingStatus.ERROR);
                } else {
                    mData.setLoadingStatus(LoadingStatus.SUCCESS);
                    mData.setShowLoading(false);
                    mData.setOrderAuthAllNewDto(orderAuthAllNewDto);
                }
                onRefreshView();
                break;

            // Submitting (SUBMIT_ORDER) and these other request codes all lead to the checking screen.
            case HttpConstants.RequestCode.SUBMIT_CREDIT:
            case HttpConstants.RequestCode.SUBMIT_AUDIT:
            case HttpConstants.RequestCode.SUBMIT_ORDER:
                // Any of the three submit codes opens the checking screen; the reply body itself
                // is not read.
                startActivity(new Intent(this, AuthCheckingActivity.class));
                break;

            case HttpConstants.RequestCode.GET_PROTOCOL:
                try {

                    // The reply is a JSON array of objects with name and url fields; each becomes
                    // one link appended to a fixed prefix.
                    JSONArray result = new JSONArray((String) response);
                    String personProtocol = "我已阅读并同意";
                    List<ServiceClickableSpan> clickableSpans = new ArrayList<>();
                    if (result.length() > 0) {
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject serviceObj = result.optJSONObject(i);
                            ServiceClickableSpan serviceClickableSpan = new ServiceClickableSpan();
                            serviceClickableSpan.setText(serviceObj.optString("name"));
                            String name = "《" + serviceObj.optString("name") + "》";
                            serviceClickableSpan.setUrl(serviceObj.optString("url"));
                            // Offsets are taken just before and after appending, so with the
                            // 7-character prefix and names A and BC the spans cover 7 to 10 and 10
                            // to 14, each including its brackets.
                            serviceClickableSpan.setStart(personProtocol.length());
                            personProtocol += name;
                            serviceClickableSpan.setEnd(personProtocol.length());
                            clickableSpans.add(serviceClickableSpan);
                        }

                        SpannableStringBuilder style = new SpannableStringBuilder(personProtocol);
                        for (ServiceClickableSpan clickableSpan : clickableSpans) {
                            style.setSpan(clickableSpan, clickableSpan.getStart(), clickableSpan.getEnd(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // This replaces the default text from getAgreementString, so the default
                        // span is no longer on the checkbox.
                        mAgreementCheckBox.setText(style);
                    } else {
                        // With no agreements the checkbox is hidden, which also lifts the
                        // agreement check in mSubmitListener.
                        mAgreementCheckBox.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the default agreement text and its link in place.
                    e.printStackTrace();
                }

                break;

        }
    }

    /**
     * The status DTO must already be loaded, because its id card and name go into every request
     * built here; a tap before it arrives does nothing.
     */
    protected void goAuth(int id) {
        // params and intent are final so the async callbacks below can capture them.
        final Map params = new HashMap();
        final OrderAuthAllNewDto orderAuthAllNewDto = mData.getOrderAuthAllNewDto();
        // Without the status DTO no id card or name is available, so the tap is dropped silently.
        if (orderAuthAllNewDto == null) {
            return;
        }
        params.put("relationId", CacheManager.getCache().getCurrentOrderId());
        params.put("relationType", "0");
        params.put("idcard", orderAuthAllNewDto.getIdCard());
        params.put("name", orderAuthAllNewDto.getName());
        params.put("terminalType", "1");
        params.put("authChannel", "1");
        params.put("phone", CacheManager.getCache().getPhone());

        // One Intent per tap; the async callbacks fill it in only after the server replies, and if
        // it never replies nothing opens.
        final Intent intent = new Intent();
        switch (id) {
            case R.id.btn_auth_gongjijin:
                onMobClick("a_gongjijin");
                params.put("authType", "6");
                // The reply body is used as the page address with "&terminalType=1" appended, so
                // it is expected to already contain a query string.
                HttpUtils.postAsync("/v5/credit/gxb/startAuth", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.string_auth_gongjijin));
                        intent.putExtra("type", "normal");
                        intent.putExtra("url", result + "&terminalType=" + 1);
                        startActivityForResult(intent, REQUEST_CODE_GONGJIJIN);
                    }
                });
                break;
            case R.id.btn_auth_shebao:
                onMobClick("a_shebao");
                params.put("authType", "5");
                // Same start endpoint as the item above, only with authType 5 and a different
                // title.
                HttpUtils.postAsync("/v5/credit/gxb/startAuth", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.string_auth_shebao));
                        intent.putExtra("type", "normal");
                        intent.putExtra("url", result + "&terminalType=" + 1);
                        // Started without a result, so returning from this page skips
                        // onActivityResult; onResume still refetches the status.
                        startActivity(intent);
                    }
                });
                break;

            case R.id.btn_auth_taobao:
                // Does not use the parameters built above; goTaobao does its own check on the DTO.
                goTaobao();
                break;

            case R.id.btn_auth_jingdong:
                onMobClick("a_jingdong");
                // Opens the web view directly with type jd, without a server call or the
                // parameters built above.
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_auth_jd));
                intent.putExtra("type", "jd");
                startActivityForResult(intent, REQUEST_CODE_JD);
                break;

            case R.id.btn_auth_meityan:
                // This item and the two others with hard-coded titles reuse the start endpoint
                // with their own authType and report back under REQUEST_CODE_GONGJIJIN.
                params.put("authType", "14");
                HttpUtils.postAsync("/v5/credit/gxb/startAuth", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "美团认证");
                        intent.putExtra("type", "normal");
                        intent.putExtra("url", result + "&terminalType=" + 1);
                        startActivityForResult(intent, REQUEST_CODE_GONGJIJIN);
                    }
                });
                break;

            case R.id.btn_auth_didi:
                params.put("authType", "13");
                HttpUtils.postAsync("/v5/credit/gxb/startAuth", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "滴滴认证");
                        intent.putExtra("type", "normal");
                        intent.putExtra("url", result + "&terminalType=" + 1);
                        startActivityForResult(intent, REQUEST_CODE_GONGJIJIN);
                    }
                });
                break;

            case R.id.btn_auth_email:
                onMobClick("a_youxiang");
                // Opens the web view directly with type email, without a server call.
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_auth_email));
                intent.putExtra("type", "email");
                startActivityForResult(intent, REQUEST_CODE_EMAIL);
                break;
            case R.id.btn_auth_zhifubao:
                params.put("authType", "12");
                HttpUtils.postAsync("/v5/credit/gxb/startAuth", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        intent.setClass(MoreCreditActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "支付宝认证");
                        intent.putExtra("type", "normal");
                        intent.putExtra("url", result + "&terminalType=" + 1);
                        startActivityForResult(intent, REQUEST_CODE_GONGJIJIN);
                    }
                });
                break;
        }
    }

    /**
     * Requires the status DTO and a non-zero getSfrzAuth; otherwise it shows the id-card error
     * toast and opens nothing.
     */
    private void goTaobao() {
        OrderAuthAllNewDto orderAuthAllNewDto = mData.getOrderAuthAllNewDto();
        if (orderAuthAllNewDto == null || orderAuthAllNewDto.getSfrzAuth() == 0) {
            showToast(getString(R.string.auth_list_toast_error_idcard));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.string_auth_taobao));
        intent.putExtra("type", "taobao");
        // isCredit is passed as false to the taobao page; no result is expected back.
        intent.putExtra("isCredit", false);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored. onRefreshView only redraws from Data; fresh
        // status comes from the fetch in onResume.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SHEBAO:
                case REQUEST_CODE_GONGJIJIN:
                case REQUEST_CODE_EMAIL:
                case REQUEST_CODE_TAOBAO:
                case REQUEST_CODE_JD:
                    onRefreshView();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_credit);
        initActionBar();
        setTitle("增信项目");

        btnAuthShebao = findViewById(R.id.btn_auth_shebao);
        btnAuthGongjijin = findViewById(R.id.btn_auth_gongjijin);
        btnAuthTaobao = findViewById(R.id.btn_auth_taobao);
        btnAuthJingdong = findViewById(R.id.btn_auth_jingdong);
        btnAuthMT = findViewById(R.id.btn_auth_meityan);
        btnAuthDD = findViewById(R.id.btn_auth_didi);
        btnAuthZFB = findViewById(R.id.btn_auth_zhifubao);

        // Every item gets its own OnViewDelayClickListener wrapping the same handler, which tells
        // items apart by view id.
        btnAuthShebao.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthGongjijin.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthTaobao.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthJingdong.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthMT.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthDD.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        btnAuthZFB.setOnClickListener(new OnViewDelayClickListener(mAuthItemClickListener));
        mAgreementCheckBox = (CheckBox) findViewById(R.id.activity_credit_auth_check);
        mAgreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Starts with the static agreement text and link; the GET_PROTOCOL reply may replace it
        // later.
        mAgreementCheckBox.setText(getAgreementString());
        // LinkMovementMethod is needed for the ClickableSpans in the checkbox text to receive
        // taps.
        mAgreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        // Fingerprinting starts now if its permissions are already held, otherwise after the user
        // grants them in onRequestPermissionsResult.
        if (hasPermissions(BqsDF.getRuntimePermissions())) {
            initBqs();
        } else {
            requestNeedPermissions(BqsDF.getRuntimePermissions(), REQUEST_CODE_BQS);
        }
        mSubmitBtn = findViewById(R.id.more_credit_action);
        mSubmitBtn.setOnClickListener(new OnViewDelayClickListener(mSubmitListener));

        // Loads the agreement list. Its response (GET_PROTOCOL) replaces the default checkbox text.
        Map param = new HashMap();
        param.put("appId", "6");
        param.put("type", "13");
        // appId and type are sent as the strings "6" and "13".
        onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL, param);
    }

    protected SpannableString getAgreementString() {
        // 定义一个SpannableString对象
        SpannableString sb = new SpannableString(this.getString(R.string.string_credit_agreement_check));
        // Marks characters 7 to 16 of the resource string as the link; the string must be at least
        // 17 characters long or setSpan throws.
        sb.setSpan(span, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults decides whether initBqs runs for REQUEST_CODE_BQS.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_CODE_BQS) {
            initBqs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 通知BaiQiShi，在activity中断时释放BDF资源
        BqsDF.destroy();
        // Also drops every crawler callback registered with the shared CrawlerManager instance.
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    /**
     * Order matters: parameters are built, the library is initialized with this activity, then the
     * listener that receives the fingerprint is set.
     */
    private void initBqs() {
        // 第一步：初始化公参
        BqsParams params = new BqsParams();
        // Fixed partner id and production mode for the fingerprint library.
        params.setPartnerId("beadwallet");
        params.setDevMode(false);

        // 第二步：初始化BDF
        BqsDF.initialize(MoreCreditActivity.this, params);

        // 第三步：设置获取BlackBox结果的回调
        BqsDF.setOnBqsDFListener(new OnBqsDFListener() {
            @Override
            public void onSuccess(String blackBox) {
                Logger.i("bqs success");
                // Replaced on each success callback; any earlier value is lost.
                bqsKey = blackBox;
            }

            @Override
            public void onFailure(String error, String message) {
                Logger.i("bqs failure");
                bqsKey = "";
            }
        });
    }

    private void getAuthStatus() {
        mPresenter.getAuthStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches status on every resume, including when returning from an auth page or from the
        // checking screen.
        getAuthStatus();
    }

    @Override
    public void onRefreshView() {
        // The toast text is cleared after showing so later refreshes do not repeat it.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            mData.setToastStr(null);
        }

        // Data drives the loading dialog, so a refresh always brings the dialog in line with the
        // flag.
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }

        if (mData.isGoBindCard()) {
            // The flag is reset before starting the activity so one successful checkBindCard opens
            // the bind-card screen once.
            mData.setGoBindCard(false);
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtra("from_mine", "from_mine");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        notCreditView();
    }

    /**
     * Mirrors the status DTO onto the item buttons: a value of 1 selects the button, which
     * mAuthItemClickListener then treats as done.
     */
    private void notCreditView() {
        final OrderAuthAllNewDto orderAuthAllNewDto = mData.getOrderAuthAllNewDto();
        if (orderAuthAllNewDto == null) {
            return;
        }

        btnAuthTaobao.setSelected(orderAuthAllNewDto.getTaobaoAuth() == 1);
        btnAuthShebao.setSelected(orderAuthAllNewDto.getShebaoAuth() == 1);
        btnAuthGongjijin.setSelected(orderAuthAllNewDto.getGjjAuth() == 1);
        btnAuthJingdong.setSelected(orderAuthAllNewDto.getJdAuth() == 1);
        btnAuthMT.setSelected(orderAuthAllNewDto.getMeituanAuth() == 1);
        btnAuthDD.setSelected(orderAuthAllNewDto.getDidiAuth() == 1);
        btnAuthZFB.setSelected(orderAuthAllNewDto.getZhifubaoAuth() == 1);
        // Submit is enabled once any one of the seven items reports 1; with the DTO missing the
        // method returns early and the button keeps its previous state.
        if (orderAuthAllNewDto.getGjjAuth() == 1
                || orderAuthAllNewDto.getShebaoAuth() == 1
                || orderAuthAllNewDto.getJdAuth() == 1
                || orderAuthAllNewDto.getMeituanAuth() == 1
                || orderAuthAllNewDto.getDidiAuth() == 1
                || orderAuthAllNewDto.getZhifubaoAuth() == 1
                || orderAuthAllNewDto.getTaobaoAuth() == 1
                ) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }


    @Override
    public void initView() {
    }

    /**
     * Link for one agreement from the GET_PROTOCOL reply; start and end are the character offsets
     * it covers in the checkbox text and text is the bare name shown as the page title.
     */
    private class ServiceClickableSpan extends ClickableSpan {

        private int start;
        private int end;

        private String text;
        private String mUrl;


        public ServiceClickableSpan() {
        }

        /**
         * Returns itself so calls can be chained; the other setters return nothing.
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

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(MoreCreditActivity.this, R.color.color_FF5725));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(MoreCreditActivity.this, WebActivity.class);
            intent.putExtra("title", text);
            // The stored url gets channel, terminal and login token parameters through resetUrl
            // before WebActivity opens it.
            intent.putExtra("url", resetUrl(mUrl));
            startActivity(intent);
        }
    }
}
