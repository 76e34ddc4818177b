/*
 * Binds a phone number to the account in several steps. On start it loads an image captcha under a
 * freshly made verifyKey and asks the server for the user's ID card number. The SMS code button
 * checks the phone and image code, sends them with that key and starts a 60-second resend
 * countdown. The bind button is enabled once the SMS code has at least four characters and the ID
 * field exactly eighteen. After a confirmation dialog, the phone and SMS code pass to
 * BindPhoneSuccessActivity, which performs the bind. The captcha is fetched again after SMS
 * requests and failures, so each attempt gets a new key and image.
 */
package com.ralteno.huolicard.ui.activity.settings;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.VerifyCodeRequest;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.handmark.pulltorefresh.library.internal.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    private ImageView ivImageCode;
    private EditText etPhone, etVerifyCode, etIdentity, etImageCode;
    private TextView tvVerifyCode;
    private TextView tvAction;
    /**
     * Seconds left before the SMS code can be requested again; set back to 60 when the countdown
     * ends.
     */
    private int countDown = 60;

    /**
     * Sent with both the captcha image request and the SMS request, linking the typed image code
     * to the image shown; replaced on every getImageCode call.
     */
    String verifyKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitle(getString(R.string.bind_phone));

        tvAction = findViewById(R.id.activity_bind_phone_action);
        etPhone = findViewById(R.id.activity_bind_phone_number_et);
        etVerifyCode = findViewById(R.id.activity_bind_phone_verify_code_et);
        etIdentity = findViewById(R.id.activity_bind_phone_identity_code_et);
        tvVerifyCode = findViewById(R.id.activity_bind_phone_verify_code);
        ivImageCode = findViewById(R.id.activity_bind_phone_image_code);
        etImageCode = findViewById(R.id.activity_bind_phone_image_code_value);

        etIdentity.setOnClickListener(this);
        ivImageCode.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        tvVerifyCode.setOnClickListener(this);
        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Both conditions are read from the fields themselves, so one watcher serves both
                // inputs; e.g. a four-digit code with a 17-character ID keeps the button disabled.
                boolean enableVerifyCode = etVerifyCode.getText().length() >= 4;
                boolean enableIdentityCode = etIdentity.getText().length() == 18;
                tvAction.setEnabled(enableVerifyCode && enableIdentityCode);
            }
        };
        etVerifyCode.addTextChangedListener(mWatcher);
        etIdentity.addTextChangedListener(mWatcher);

        getImageCode();///获取验证码图片
        onPostHttp(HttpConstants.RequestCode.GET_BIND_CARD);//查询认证信息
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // Each call makes a new key, so the image fetched next pairs with the key that the SMS
        // request will send.
        verifyKey = Utils.createHashCode();
        FormBody formBody = new FormBody.Builder()
                .add("verifyKey", verifyKey)
                .build();
        // This request uses its own client with 10-second connect, write and read limits and the
        // global cookie, not HttpUtils.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(HttpConstants.URL_BASE + "/v3/app/borrower/getVerifyCode.do")
                .addHeader("Cookie", Global.getCookie())
                .post(formBody)
                .build();
        Call call = builder.build().newCall(request);
        call.enqueue(new okhttp3.Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread; only decoding and display move to
                // the UI thread.
                final byte[] bytes = response.body().bytes();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body leaves the previous image in place.
                        if (bytes.length > 0) {
                            ivImageCode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        }
                    }
                });
            }
        });
    }

    @Override
    public <T> void onResponse(int httpTag, T json) {
        super.onResponse(httpTag, json);
        switch (httpTag) {
            case HttpConstants.RequestCode.GET_BIND_CARD:
                try {
                    JSONObject object = new JSONObject((String) json);
                    // optString gives "" for a missing key and the text "null" for a JSON null, so
                    // both count as no identity on file and the user is offered the way to verify
                    // it.
                    if ("null".equals(object.optString("idCard"))
                            || TextUtils.isEmpty(object.optString("idCard"))) {
                        showDialogSingle("温馨提醒", "还未进行身份认证", "立即前往");
                    } else {
                        // Filling the field also runs the text watcher, which may enable the bind
                        // button.
                        etIdentity.setText(object.optString("idCard"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.GET_VERIFY_CODE:
                showToast(getString(R.string.tip_verify_code));
                // Removing any pending tick first keeps a single countdown chain; two chains would
                // count down at double speed.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
                // Fetches a new captcha once an SMS request has gone through.
                getImageCode();
                break;
        }
    }

    @Override
    public void onFailure(String errCode, String message) {
        super.onFailure(errCode, message);
        // Each failure reported here also replaces the captcha and its key.
        getImageCode();
        switch (errCode) {
            case "2008":
            case "2009":
                showDialogSingle("绑定失败", message, getString(R.string.string_i_know));
                break;
        }
    }

    @Override
    protected void onDialogClick(String type) {
        super.onDialogClick(type);
        if (getString(R.string.string_i_know).equals(type)) {
            dismissDialog();
        } else if ("立即前往".equals(type)) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("intentType", "goLoan"));
        } else {
            // Phone and SMS code travel as extras for BindPhoneSuccessActivity to send in the bind
            // request, and this screen then finishes.
            Intent intent = new Intent(this, BindPhoneSuccessActivity.class);
            intent.putExtra("phone", etPhone.getText().toString());
            intent.putExtra("code", etVerifyCode.getText().toString());
            startActivity(intent);
            finish();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick subtracts one first, so from 60 the button shows 59 down to 1 at one-second steps.
     * It is enabled again on the 60th tick, when the count reaches 0.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown > 0) {
                tvVerifyCode.setText(countDown + "秒后重发");
                tvVerifyCode.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                countDown = 60;
                tvVerifyCode.setText(getString(R.string.login_dynamic_verify_code));
                tvVerifyCode.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_bind_phone_image_code:
                getImageCode();///获取新的验证码
                break;
            case R.id.activity_bind_phone_identity_code_et:
                // Tapping the ID field while it is still empty offers the same
                // identity-verification dialog as the start-up query.
                if (TextUtils.isEmpty(etIdentity.getText())) {
                    showDialogSingle("温馨提醒", "还未进行身份认证", "立即前往");
                }
                break;
            case R.id.activity_bind_phone_action:
                // Only emptiness is checked here; the length limits come from the watcher that
                // enables the button.
                if (TextUtils.isEmpty(etVerifyCode.getText())) {
                    showToast(getString(R.string.online_pay_mall_dialog_check_code_desc));
                    return;
                }
                if (TextUtils.isEmpty(etIdentity.getText())) {
                    showToast(getString(R.string.hint_identity));
                    return;
                }
                showCommonDialog(null, "手机号码 "+etPhone.getText().toString()+"\n身份证 "+ etIdentity.getText().toString()+"\n是否确定以上信息进行对应绑定？", getString(R.string.string_sure), getString(R.string.string_cancel), null, 0);
                break;
            case R.id.activity_bind_phone_verify_code:
                // The checks run in the order empty phone, empty image code, then phone format;
                // the first failure shows a toast and stops.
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
                JSONObject jsonObject = null;
                try {
                    // The request pairs the typed image code with the current verifyKey.
                    jsonObject = new JSONObject(new VerifyCodeRequest(etPhone.getText().toString(), etImageCode.getText().toString(), 0, verifyKey).toString());
                } catch (Exception e) {
                }
                // If the request cannot become JSON, nothing is sent and no message is shown.
                if (jsonObject == null) {
                    return;
                }
                showLoadingDialog();
                HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a8/sendMessageVerifyCodeImage.do", jsonObject, new OkhttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.tip_verify_code));
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        dismissLoadingDialog();
                        // A failed SMS request also gets a new captcha and key.
                        getImageCode();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not update views after the screen is gone.
        handler.removeCallbacks(runnable);
    }

}
