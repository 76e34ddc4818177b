/*
 * Runs the mobile-number plus SMS-code login screen. It shares one Data object with a Presenter:
 * the fragment passes typed input and clicks to the presenter, and onRefreshView redraws the
 * widgets from Data's flags. One-shot flags (refresh image code, show image locker, toast) are
 * cleared after they are acted on. An image captcha is fetched directly with OkHttp under a fresh
 * verifyKey, and that key is sent again with each verify-code request. After the presenter reports
 * success and a user token exists, the token becomes the push alias and HideStatementActivity is
 * started.
 */
package com.ralteno.huolicard.ui.fragment.login.sms;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.waterelephant.lib.ui.dialog.SelfDialog;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.login.HideStatementActivity;
import com.ralteno.huolicard.ui.activity.login.PrivacyActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.fragment.login.LoginFragment;
import com.ralteno.huolicard.ui.view.ImageLockerView;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.util.UIUtils;
import com.handmark.pulltorefresh.library.internal.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 短信登录
 *
 */
public class SMSLoginFragment extends LoginFragment implements Presenter.OnNetWorkSucceed {
    /**
     * OkHttp callbacks run off the UI thread, so the image results are posted through this
     * main-looper handler before ivImageCode is touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onAttach and cleared by onDetach. onRefreshView returns early while it is false, so a
     * late presenter update after detach never touches widgets or calls getString.
     */
    private boolean isAttach = false;
    private TextView mVerifyCodeBtn;
    private EditText mCodeEditText;
    private EditText mMobileEditText;
    /**
     * Holds the state shared with mPresenter. It is created in onCreateView, so onRefreshView and
     * login depend on that having run first.
     */
    private Data mLoginData;
    private Presenter mPresenter;

    private CheckBox mAgreementCheckBox;

    private ImageView mClearMobileBtn;

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
    }

    @Override
    public void onRefreshView() {
        if (!isAttach) {
            return;
        }
        // The flag is reset before fetching so that a later refresh does not fetch the image
        // again.
        if (mLoginData.isRefreshImageCode()) {
            mLoginData.setRefreshImageCode(false);
            getImageCode();
        }
        // While a code send is in progress the loading dialog is neither shown nor dismissed, so
        // its current state is left as it is.
        if (mLoginData.isShowLoading()) {
            if (!mLoginData.isSendingCode()) {
                showLoadingDialog();
            }
        } else {
            if (!mLoginData.isSendingCode()) {
                dismissLoadingDialog();
            }
        }
        if (mLoginData.isShowClearMobileBtn()) {
            mClearMobileBtn.setVisibility(View.VISIBLE);
        } else {
            mClearMobileBtn.setVisibility(View.GONE);
        }

        // The locker dialog opens once each time the flag is raised, because the flag is reset
        // right after the dialog is shown.
        if (mLoginData.isShowImageLocker()) {
            showImageVerifyLockerDialog();
            mLoginData.setShowImageLocker(false);
        }

        // A count of zero or below restores the enabled "get code" label. A positive count
        // disables the button and formats the number into the wait notice; for example, a count of
        // 30 puts "30" into login_dynamic_verify_code_wait_notice.
        if (mLoginData.getCurrentSendVerifyCodeCount() <= 0) {
            mVerifyCodeBtn.setEnabled(true);
            mVerifyCodeBtn.setClickable(true);
            mVerifyCodeBtn.setSelected(false);
            mVerifyCodeBtn.setText(R.string.login_dynamic_verify_code);
        } else {
            mVerifyCodeBtn.setEnabled(false);
            mVerifyCodeBtn.setClickable(false);
            mVerifyCodeBtn.setSelected(true);
            String content = String.format(getString(R.string.login_dynamic_verify_code_wait_notice),
                    "" + mLoginData.getCurrentSendVerifyCodeCount());
            mVerifyCodeBtn.setText(content);
        }
        // The toast is shown once and then cleared, so repeated refreshes do not show it again.
        if (!TextUtils.isEmpty(mLoginData.getToast())) {
            showToast(mLoginData.getToast());
            mLoginData.setToast(null);
        }

        // Builds the agreement text from the base string followed by each protocol name in 《》,
        // each name being a clickable span. Example: a base of length 10 and a first name "AB"
        // give "《AB》" with span 10 to 14, and the next name starts at 14.
        if (mLoginData.getProtocolBeans() != null && mLoginData.getProtocolBeans().length > 0) {
            String registerAgreement = getString(R.string.login_dynamic_checked_agreement);
            ProtocolBean[] beans = mLoginData.getProtocolBeans();
            List<ServiceClickableSpan> clickableSpans = new ArrayList<ServiceClickableSpan>();
            for (int i = 0; i < mLoginData.getProtocolBeans().length; i++) {
                ServiceClickableSpan cSpan = new ServiceClickableSpan();
                cSpan.setText(beans[i].getName());
                String temp = "《" + beans[i].getName() + "》";
                cSpan.setUrl(beans[i].getUrl().trim());
                // Start is taken before appending and end after, so each span covers the brackets
                // as well as the name.
                cSpan.setStart(registerAgreement.length());
                registerAgreement += temp;
                cSpan.setEnd(registerAgreement.length());
                clickableSpans.add(cSpan);
            }
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(registerAgreement);
            for (ServiceClickableSpan span : clickableSpans) {
                spanBuilder.setSpan(span, span.getStart(), span.getEnd(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // When there are no protocols the checkbox is hidden, and login() then marks the
            // agreement as accepted.
            mAgreementCheckBox.setVisibility(View.VISIBLE);
            mAgreementCheckBox.setText(spanBuilder);
        } else {
            mAgreementCheckBox.setVisibility(View.GONE);
        }

    }


    @Override
    public void login() {
        Global.initDeviceId(getActivity());
        ((BaseActivity) getActivity()).onMobClick("a_zhuce");
        // A hidden checkbox cannot be ticked, so the agreement counts as accepted in that case.
        if (mAgreementCheckBox.getVisibility() == View.GONE) {
            mLoginData.setCheckedAgreement(true);
        }
        // The callback is registered before the login call so that success reaches
        // onNetWorkSucceed.
        mPresenter.setOnNetWorkSucceed(this);
        // Sends the mobile, the SMS code, the channel name, the password text and the launching
        // intent's "flag" extra, which is 0 when absent.
        mPresenter.login(mMobileEditText.getText().toString(), mCodeEditText.getText().toString(), EnvironmentUtil.getChannelName(getActivity()),UIUtils.getString(etPassword.getText()), getActivity().getIntent().getIntExtra("flag", 0));
    }

    @Override
    public void onNetWorkSucceed() {
        // Only continues when a user token is stored in Global; with an empty token nothing
        // happens here.
        if (!TextUtils.isEmpty(Global.getUserToken())) {
            JPushInterface.setAlias(getActivity(), 0, Global.getUserToken());
            // The presenter's first-login flag is cached before the next screen starts.
            CacheManager.getCache().setFirstLogin(mLoginData.isFirstLogin());
            Intent intent = new Intent(getActivity(), HideStatementActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_check_agreement:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", getString(R.string.activity_title_water_agreement));
                intent.putExtra("url", HttpConstants.H5.URL_REGISTER_AGREEMENT);
                startActivity(intent);
                break;
            case R.id.btn_verify_code:
                // Sends the typed image code with the current verifyKey, so it must match the
                // image from the latest getImageCode call.
                mPresenter.requestVerifyCode(mMobileEditText.getText().toString(), etImageCode.getText().toString(), verifyKey);
                break;
            case R.id.btn_dynamic_login:
                // The login button goes through LoginFragment's permission request instead of
                // calling login() here.
                requestLoginPermissions();
                break;
            case R.id.tv_back_login:
                getActivity().finish();
                break;
            case R.id.fragment_login_dynamic_image_code:
                getImageCode();
                break;
            default:
                break;
        }
    }

    /**
     * Used after the image locker matches; reads the image code through UIUtils.getString, unlike
     * the button path.
     */
    private void onRequestVerifyCodeSubmit(String mobile) {
        mPresenter.requestVerifyCode(mobile, UIUtils.getString(etImageCode.getText()), verifyKey);
    }

    /**
     * 图形验证码锁屏界面
     */
    private void showImageVerifyLockerDialog() {
        final SelfDialog selfDialog = new SelfDialog(getActivity());
        final ImageLockerView imageLockerView = new ImageLockerView(getActivity());
        // A successful match closes the dialog and requests the SMS code for the mobile in the
        // field at that moment.
        imageLockerView.setOnMatchListener(() -> {
            selfDialog.dismiss();
            onRequestVerifyCodeSubmit(mMobileEditText.getText().toString());
        });
        selfDialog.setContentView(imageLockerView);
        try {
            selfDialog.show();
        } catch (Exception e) {
        }
    }

    private EditText etImageCode, etPassword;
    private ImageView ivImageCode;
    private CheckBox cbAgree;
    /**
     * Replaced on every getImageCode call and sent with the image request and again with
     * verify-code requests. This pairs the typed image code with the image fetched under the same
     * key.
     */
    String verifyKey = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLoginData = new Data();
        mPresenter = new Presenter(mLoginData, this);
        View contentView = inflater.inflate(R.layout.fragment_login_dynamic, null);
        contentView.findViewById(R.id.login_dynamic_agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                startActivity(intent);
            }
        });
        etImageCode = contentView.findViewById(R.id.fragment_login_dynamic_image_code_value);
        etPassword = contentView.findViewById(R.id.fragment_login_dynamic_password);
        ivImageCode = contentView.findViewById(R.id.fragment_login_dynamic_image_code);
        ivImageCode.setOnClickListener(this);
        // The image arrives asynchronously through handler.
        getImageCode();//获取图形码
        mPresenter.getProtocol();

        mClearMobileBtn = (ImageView) contentView.findViewById(R.id.btn_clear_mobile);
        mClearMobileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileEditText.setText("");
            }
        });
        mVerifyCodeBtn = (TextView) contentView.findViewById(R.id.btn_verify_code);
        // The verify and login buttons go through OnViewDelayClickListener wrapping this fragment,
        // while the back and image taps call onClick directly.
        mVerifyCodeBtn.setOnClickListener(new OnViewDelayClickListener(this));
        contentView.findViewById(R.id.btn_dynamic_login).setOnClickListener(new OnViewDelayClickListener(this));
        mCodeEditText = (EditText) contentView.findViewById(R.id.input_code);
        mMobileEditText = (EditText) contentView.findViewById(R.id.input_mobile);
        setPhoneEdittext(mMobileEditText);
        contentView.findViewById(R.id.tv_back_login).setOnClickListener(this);
        mAgreementCheckBox = (CheckBox) contentView.findViewById(R.id.btn_agreement);
        // LinkMovementMethod lets the ClickableSpans in the checkbox text receive taps.
        mAgreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tick state is copied into Data, where the presenter can read it.
                mLoginData.setCheckedAgreement(isChecked);
            }
        });
        mMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates LoginFragment's phone value and passes the text to the
                // presenter.
                setPhone(s.toString());
                mPresenter.editMobileText(s.toString());
            }
        });

        return contentView;
    }

    /**
     * Starts HomeActivity and finishes the host. It forwards "extra" only when "intentType" is
     * non-empty, and only when "extra" itself is non-empty.
     */
    private void goMainActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        String type = getActivity().getIntent().getStringExtra("intentType");
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("intentType", type);
            String extra = getActivity().getIntent().getStringExtra("extra");
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra("extra", extra);
            }
        }
        startActivity(intent);
        getActivity().finish();
    }

    private void getImageCode() {
        // A new key for each fetch, so the previous image no longer matches the key later sent
        // with verify-code requests.
        verifyKey = Utils.createHashCode();
        FormBody postBody = new FormBody.Builder()
                .add("verifyKey", verifyKey)
                .build();
        // A new client is built for each call, with 10-second connect, write and read limits.
        OkHttpClient.Builder client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS) //超时时间
                .writeTimeout(10, TimeUnit.SECONDS) //写入时间
                .readTimeout(10, TimeUnit.SECONDS);//读取时间
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + "/v3/app/borrower/getVerifyCode.do")
                .addHeader("Cookie", Global.getCookie())
                .post(postBody)
                .build();
        // A failed request clears the previous image, which no longer matches verifyKey; a tap
        // on the empty box fetches a new one.
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> ivImageCode.setImageDrawable(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, and only the byte array is handed to the
                // main thread.
                byte[] b = response.body().bytes();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body leaves the previous image in place.
                        if (b.length > 0) {
                            ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
                        }
                    }
                });

            }
        });
    }


    /**
     * 协议span
     */
    private class ServiceClickableSpan extends ClickableSpan {

        /**
         * mUrl is opened in WebActivity on tap. start and end are character offsets into the
         * agreement text, and text becomes the page title.
         */
        private String mUrl;
        private int start;
        private int end;
        private String text;

        private ServiceClickableSpan() {

        }

        /**
         * Returns this for chaining; onRefreshView ignores the result.
         */
        public ClickableSpan setUrl(String url) {
            mUrl = url;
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
         * Not calling super drops ClickableSpan's default link colour and underline, so only this
         * fixed colour is applied.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(ContextCompat.getColor(getActivity(),
                    R.color.color_FF5725));
        }

        @Override
        public void onClick(View widget) {
            // Opens WebActivity with the protocol name as title and the trimmed URL set in
            // onRefreshView.
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }

    }
}
