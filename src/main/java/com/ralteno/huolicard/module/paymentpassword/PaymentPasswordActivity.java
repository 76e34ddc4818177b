/*
 * Drives payment-password verification through an image code, an SMS code and a check of that SMS
 * code. verifyKey ties the steps together: getImageCode makes a fresh key and fetches the image
 * for it, and getCode sends the same key with the typed image text. Each image refresh therefore
 * replaces the key an earlier image was shown for. A successful send starts a 60-second countdown
 * on tvCode, driven by handler and runnable, which onDestroy cancels.
 */
package com.ralteno.huolicard.module.paymentpassword;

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
import com.ralteno.huolicard.util.CacheManager;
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

/**
 * Payment password verification. CHECK_PAYMENT_PASSWORD_STATUS runs at start, and a "true" reply switches to verify
 * mode and loads the image code. The SMS code is requested with that image code, and a response to
 * VERIFY_MESSAGE_CODE opens the new password screen.
 */
public class PaymentPasswordActivity extends BaseActivity {

    /**
     * Countdown length in seconds; runnable ticks once per second.
     */
    private static final int MAX = 60;

    private TextView tvPhone, tvCode;
    private ImageView ivImageCode;
    private EditText etCode, etImageCode;
    /**
     * Set-password block, hidden when the status reply is true or when the set button is tapped.
     */
    private View view;

    /**
     * Key of the image code on screen; empty until getImageCode first runs, then replaced on every
     * refresh.
     */
    String verifyKey = "";

    /**
     * Seconds left in the countdown; 0 means the send button is enabled.
     */
    private int current = 0;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Trace: after a send, current is 60 and the first tick, one second later,
            // reschedules, lowers it to 59 and shows 59. The tick at 1 shows 0, and the tick after
            // that takes the else branch and re-enables the button.
            if (current > 0 && current <= MAX) {
                // Reposted before the decrement, so the chain keeps going while time remains.
                handler.postDelayed(runnable, 1000);
                current--;
                tvCode.setEnabled(false);
                tvCode.setClickable(false);
                tvCode.setSelected(true);
                String tip = String.format(getString(R.string.login_dynamic_verify_code_wait_notice), "" + current);
                tvCode.setText(tip);
            } else {
                // Any value outside 1..MAX also lands here and is reset to 0.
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

        setContentView(R.layout.activity_payment_password);
        setTitle("设置支付密码");
        view = findViewById(R.id.payment_password_layout);
        findViewById(R.id.payment_password_set).setOnClickListener(this);

        tvPhone = findViewById(R.id.payment_password_phone);
        etImageCode = findViewById(R.id.payment_password_image_code_value);
        ivImageCode = findViewById(R.id.payment_password_image_code);
        etCode = findViewById(R.id.payment_password_verify_code_et);
        tvCode = findViewById(R.id.payment_password_verify_code);
        // The phone comes from the cache, not from user input, yet submit and getCode still check
        // that it is present and well formed.
        tvPhone.setText(CacheManager.getCache().getPhone());
        ivImageCode.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        findViewById(R.id.payment_password_action).setOnClickListener(this);

        // The reply to CHECK_PAYMENT_PASSWORD_STATUS decides between setting and verifying the password.
        onPostHttp(HttpConstants.RequestCode.CHECK_PAYMENT_PASSWORD_STATUS);

    }

    private void getImageCode() {
        // A new key on every call; the image fetched below belongs to it.
        verifyKey = Utils.createHashCode();

        FormBody build = new FormBody.Builder()
                .add("verifyKey", verifyKey)
        .build();

        // A separate client with 10-second timeouts is built per call instead of going through
        // HttpUtils, and the session cookie from Global is attached by hand.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);

        Request request = new Request.Builder().url(HttpConstants.URL_BASE + "/v3/app/borrower/getVerifyCode.do")
                .addHeader("Cookie", Global.getCookie())
                .post(build).build();
        builder.build().newCall(request).enqueue(new Callback() {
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

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read as raw image bytes on the OkHttp callback thread; only setting
                // the image runs on the UI thread, and an empty body leaves the previous image in
                // place.
                final byte[] b = response.body().bytes();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(b.length>0) {
                            ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
                        }
                    }
                });
            }
        });
    }

    @Override
    public <T> void onResponse(int what, T t) {
        super.onResponse(what, t);
        if (what == HttpConstants.RequestCode.CHECK_PAYMENT_PASSWORD_STATUS) {
            // Boolean.valueOf is true only for "true", ignoring case; any other reply leaves the
            // set-password block visible and loads no image.
            if (Boolean.valueOf((String) t)) {
                view.setVisibility(View.GONE);
                setTitle("验证支付密码");

                getImageCode();
            }
        } else if (what == HttpConstants.RequestCode.VERIFY_MESSAGE_CODE) {
            // No extras are passed; the next screen sends its own reset request.
            startActivity(new Intent(this, NewPaymentPasswordActivity.class));
        }
    }

    private void submit() {
        // Checks run in order (phone present, phone format, SMS code present), and only the first
        // failure is shown.
        if (TextUtils.isEmpty(tvPhone.getText())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }
        if (!EnvironmentUtil.isMobile(tvPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast(getString(R.string.login_dynamic_check_code_format_fail));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", tvPhone.getText().toString());
        map.put("code", etCode.getText().toString());
        onPostHttp(HttpConstants.RequestCode.VERIFY_MESSAGE_CODE, map);
    }


    /**
     * Unlike submit, the image code is checked before the phone format.
     */
    private void getCode() {
        if (TextUtils.isEmpty(tvPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_null));
            return;
        }
        if (TextUtils.isEmpty(etImageCode.getText().toString())) {
            showToast(getString(R.string.hint_image_code));
            return;
        }
        if (!EnvironmentUtil.isMobile(tvPhone.getText().toString())) {
            showToast(getString(R.string.login_dynamic_check_format_fail));
            return;
        }
        JSONObject json = null;

        try {
            // The request object's toString output is parsed back into JSON. Any exception leaves
            // json null, and the method then returns without a message or a request.
            json = new JSONObject(new VerifyCodeRequest(tvPhone.getText().toString(), etImageCode.getText().toString(), 3, verifyKey).toString());
        } catch (Exception e) {
        }

        if (json == null) {
            return;
        }

        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog();

        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a8/sendMessageVerifyCodeImage.do", json, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                showToast(getString(R.string.login_dynamic_send_verify_code_success));
                current = MAX;
                // A pending tick from an earlier countdown is removed first, so only one tick
                // chain runs.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onFailure(String resultCode, String message) {
                super.onFailure(resultCode, message);
                dismissLoadingDialog();
                // refresh the image code after a failed send
                getImageCode();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.payment_password_verify_code:
                getCode();
                break;
            case R.id.payment_password_image_code:
                getImageCode();
                break;
            case R.id.payment_password_action:
                submit();
                break;
            // Skips waiting for the status reply: hides the block and loads an image code
            // directly.
            case R.id.payment_password_set:
                view.setVisibility(View.GONE);
                getImageCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown, so runnable does not touch tvCode after the screen is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
