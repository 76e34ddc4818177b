/*
 * Resets a forgotten password in three server steps. It loads a captcha image tied to a fresh
 * random verifyKey, then sends an SMS code once the phone and the typed image code are given, then
 * posts the phone, SMS code and new password. A successful SMS send starts a 60-second countdown
 * that disables the code button; a Runnable that reposts itself on the Handler drives it. A failed
 * send loads a new image, and a successful reset returns RESULT_OK with the phone number and
 * finishes.
 */
package com.ralteno.huolicard.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.VerifyCodeRequest;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.handmark.pulltorefresh.library.internal.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Countdown length in seconds; current is set to this after each successful SMS send.
     */
    private static final int MAX = 60;
    private static final int MIN = 1;
    private ImageView ivImageCode;
    private TextView tvCode;
    private TextView tvSubmit;
    private EditText etPhone;
    private EditText etImageCode;
    private EditText etCode;
    private EditText etPassword;
    /**
     * Sent with both the image request and the SMS request, so the typed image code goes with the
     * image fetched last; each getImageCode replaces it.
     */
    String verifyKey = "";
    /**
     * Seconds left on the countdown; 0 means the button is idle.
     */
    private int current = 0;
    private Handler handler = new Handler();
    /**
     * Trace from current = 60: each second a run reposts itself and then shows 59, 58 and so on
     * down to 0. The run after that finds current = 0 and restores the button. A value outside
     * 1..MAX resets at once.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (current > 0 && current <= MAX) {
                // Reposted before the decrement, so the chain ends only when a run finds current
                // at 0.
                handler.postDelayed(this, 1000);
                current--;
                tvCode.setEnabled(false);
                tvCode.setClickable(false);
                tvCode.setSelected(true);

                String codeTextTip = String.format(getString(R.string.login_dynamic_verify_code_wait_notice), "" + current);

                tvCode.setText(codeTextTip);
            } else {
                current = 0;
                tvCode.setEnabled(true);
                tvCode.setClickable(true);
                tvCode.setSelected(false);

                tvCode.setText(R.string.login_dynamic_verify_code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initActionBar();
        setTitle(getString(R.string.forget_password));
        etPhone = (EditText) findViewById(R.id.activity_forget_password_phone);
        etImageCode = (EditText) findViewById(R.id.activity_forget_password_image_code_value);
        ivImageCode = (ImageView) findViewById(R.id.activity_forget_password_image_code);
        etCode = (EditText) findViewById(R.id.activity_forget_password_code);
        tvCode = (TextView) findViewById(R.id.activity_forget_password_code_btn);
        etPassword = (EditText) findViewById(R.id.activity_forget_password_password);
        tvSubmit = (TextView) findViewById(R.id.activity_forget_password_submit);

        ivImageCode.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        getImageCode();
    }

    /**
     * The body is raw image bytes for BitmapFactory, so the request goes through a plain OkHttp
     * call with 10-second timeouts and the session Cookie from Global rather than through
     * HttpUtils.
     */
    private void getImageCode() {
        // A new key on every fetch, so an image and its key are always replaced together.
        verifyKey = Utils.createHashCode();

        FormBody.Builder params = new FormBody.Builder().add("verifyKey", verifyKey);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);

        Request.Builder builder = new Request.Builder().url(HttpConstants.URL_BASE + "/v3/app/borrower/getVerifyCode.do");
        builder.addHeader("Cookie", Global.getCookie());
        builder.post(params.build());
        Request request = builder.build();

        Call call = okHttpBuilder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bytes are read on OkHttp's worker thread and the bitmap is set on the UI
                // thread. An empty body leaves the previous image in place.
                final byte[] b = response.body().bytes();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (b.length > 0) {
                            ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The shown image belongs to the replaced key, so it goes; a tap fetches a new one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivImageCode.setImageDrawable(null);
                    }
                });
            }
        });
    }

    /**
     * Checks the phone (empty, then format), the SMS code and the password in that order, stopping
     * at the first toast; the image code is not checked here. No onFailure is overridden, so
     * failures take OkhttpCallback's default handling.
     */
    private void submit() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }

        if (!EnvironmentUtil.isMobile(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }

        if (TextUtils.isEmpty(etCode.getText())) {
            showToast(getString(R.string.login_dynamic_check_code_format_fail));
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText())) {
            showToast(getString(R.string.login_normal_passwd_hint));
            return;
        }
        onMobClick("a_wangjimima");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        params.put("password", etPassword.getText().toString());
        HttpUtils.postAsync("/v4/app/borrower/a4/resetPassword.do", params, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                showToast(getString(R.string.reset_passwd_notice_reset_success));
                Intent intent = new Intent();
                intent.putExtra("phone", etPhone.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The empty image code is checked before the phone format, so a blank image field is reported
     * even for a malformed number.
     */
    private void getCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }

        if (TextUtils.isEmpty(etImageCode.getText().toString())) {
            showToast(getString(R.string.hint_image_code));
            return;
        }

        if (!EnvironmentUtil.isMobile(etPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }

        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new VerifyCodeRequest(etPhone.getText().toString(), etImageCode.getText().toString(), 2, verifyKey).toString());
        } catch (Exception e) {
        }
        if (requestJson == null) {
            return;
        }

        // The loading dialog is dismissed in both callbacks.
        showLoadingDialog();
        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a8/sendMessageVerifyCodeImage.do", requestJson, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                showToast(getString(R.string.login_dynamic_send_verify_code_success));
                current = MAX;
                // Dropping any pending run first keeps a single chain; with two chains, current
                // would fall by 2 each second.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                super.onFailure(errorCode, message);
                dismissLoadingDialog();
                // A fresh image and verifyKey replace the old pair, so the next attempt needs the
                // new image's code.
                getImageCode();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_forget_password_code_btn:
                getCode();
                break;
            case R.id.activity_forget_password_image_code:
                getImageCode();
                break;
            case R.id.activity_forget_password_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain so no run touches tvCode after the activity is gone.
        handler.removeCallbacks(runnable);
    }
}
