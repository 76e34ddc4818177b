/*
 * Drives the SMS login screen: it checks input, requests an SMS code guarded by an image code,
 * runs a one-second countdown before another code can be asked for, sends the login request, and
 * fetches the service protocol list. Each outcome is written into the shared Data object and
 * followed by refreshView. That posts a message to a main-looper Handler, so the root view redraws
 * on the main thread whatever thread the network callbacks use. The constructor must set the view
 * before the data, because setData already reads a string resource from the view. A listener, if
 * one is set, is told when login succeeds.
 */
package com.ralteno.huolicard.ui.fragment.login.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.VerifyCodeLoginRequest;
import com.ralteno.huolicard.http.request.VerifyCodeRequest;
import com.ralteno.huolicard.http.response.TokenResponse;
import com.ralteno.huolicard.ui.fragment.RefreshFragment;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.EnvironmentUtil;
import com.ralteno.huolicard.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class Presenter {
    private RefreshFragment mRootView;

    private Data mData;

    private Handler mHandler;

    private OnNetWorkSucceed onNetWorkSucceed;

    public Presenter(Data data, RefreshFragment rootView) {
        setRootView(rootView);
        setData(data);
        // Every message, whatever its what value, ends in one onRefreshView call on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                mRootView.onRefreshView();
            }
        };
        // Redraws once so the view picks up the button label set in setData.
        refreshView();
    }

    public void setOnNetWorkSucceed(OnNetWorkSucceed onNetWorkSucceed) {
        this.onNetWorkSucceed = onNetWorkSucceed;
    }

    public RefreshFragment getRootView() {
        return mRootView;
    }

    public void setRootView(RefreshFragment rootView) {
        this.mRootView = rootView;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        this.mData = data;
        // Needs mRootView already set, otherwise this throws NullPointerException; the constructor
        // keeps that order.
        mData.setGetVerifyCodeBtnText(mRootView.getString(R.string.login_dynamic_verify_code));
    }

    /**
     * 请求短信验证
     */
    public void requestVerifyCode(String mobile, String imageCode, String verifyKey) {
        // Checks run in this order and stop at the first failure, each leaving one toast: empty
        // mobile, empty image code, then an invalid mobile format.
        if (TextUtils.isEmpty(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(imageCode)) {
            mData.setToast(mRootView.getString(R.string.hint_image_code));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        // The request bean's toString is parsed as JSON. If that throws, json stays null and the
        // method returns with no toast and no redraw.
        JSONObject json = null;
        try {
            VerifyCodeRequest bean = new VerifyCodeRequest(mobile, imageCode, 1, verifyKey);
            json = new JSONObject(bean.toString());
        } catch (Exception e) {
        }

        if (json == null) {
            return;
        }

        // The countdown starts before the server answers: the count becomes 60, and the first
        // tick, one second later, lowers it to 59.
        mData.setCurrentSendVerifyCodeCount(Constant.SEND_VERIFYCODE_MAX_COUNT);
        mHandler.postDelayed(new SendVerifyCodeRunnable(), 1000);
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a8/sendMessageVerifyCodeImage.do", json, new OkhttpCallback() {
            @Override
            public void onResponse(String s) {
                mData.setToast(mRootView.getString(R.string.login_dynamic_send_verify_code_success));
                mData.setShowLoading(false);
                mData.setSendingCode(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // Sets the count to 0, so the next tick lowers it to -1, which is below
                // SEND_VERIFYCODE_MIN_COUNT; the countdown then stops and clears sendingCode.
                // refreshImageCode asks for a new image code.
                mData.setCurrentSendVerifyCodeCount(Constant.SEND_VERIFYCODE_MIN_COUNT - 1);
                mData.setShowLoading(false);
                mData.setRefreshImageCode(true);
                refreshView();
            }
        });
        // Redraws at once so the loading state and countdown show before the reply arrives.
        refreshView();
    }


    /**
     * 登录
     */
    public void login(String mobile, String verifyCode, String appStoreCode, String password, int accountType) {
        // The agreement must be checked before any field is validated. Then come empty mobile,
        // mobile format, empty verify code and empty password, each ending the call with its own
        // toast; appStoreCode is passed on unchecked.
        if (!mData.isCheckedAgreement()) {
            mData.setToast(mRootView.getString(R.string.toast_error_not_check_agreement));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_check_code_format_fail));
            refreshView();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            mData.setToast(mRootView.getString(R.string.login_normal_passwd_hint));
            refreshView();
            return;
        }

        // Besides the form values, the bean carries the cached key and the longitude and latitude
        // read from shared preferences under those names.
        JSONObject json = null;
        try {
            VerifyCodeLoginRequest bean = new VerifyCodeLoginRequest(mobile, verifyCode, appStoreCode, password,
                    CacheManager.getCache().getBqsKey(), SharedPreferencesUtils.getString("longitude"),
                    SharedPreferencesUtils.getString("latitude"), accountType);
            json = new JSONObject(bean.toString());
        } catch (Exception e) {
        }

        if (json == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a12/regist.do", json, new OkhttpCallback() {
            @Override
            public void onResponse(String s) {
                // Caches the phone, parses the reply into TokenResponse, stores its token globally
                // and its first-login flag in Data, and calls the listener before the redraw.
                CacheManager.getCache().setPhone(mobile);
                mData.setShowLoading(false);
                TokenResponse response = LibGsonUtil.str2Obj(s, TokenResponse.class);
                Global.setUserToken(response.getToken());
                mData.setFirstLogin(response.getFirstLogin());
                mData.setToast(mRootView.getString(R.string.register_success));
                if(onNetWorkSucceed != null) {
                    onNetWorkSucceed.onNetWorkSucceed();
                }
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                mData.setShowLoading(false);
                // The server's failure message becomes the toast.
                mData.setToast(message);
                refreshView();
            }
        });
    }

    /**
     * 获取服务协议
     */
    public void getProtocol() {
        // Fixed query values, sent as JSON with a GET request.
        Map<String, String> map = new HashMap<>();
        map.put("appId", "6");
        map.put("type", "11");
        JSONObject json = new JSONObject(map);
        mData.setShowLoading(true);
        HttpUtils.getAsync("/v5/api/order/getProtocol", json, new OkhttpCallback() {
            @Override
            public void onResponse(String s) {
                mData.setShowLoading(false);
                // The reply is parsed as a JSON array of ProtocolBean and replaces any earlier
                // list.
                ProtocolBean[] protocolBeans = LibGsonUtil.str2Obj(s, ProtocolBean[].class);
                mData.setProtocolBeans(protocolBeans);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                mData.setShowLoading(false);
                mData.setToast(message);
                refreshView();
            }
        });


        // Redraws at once so the loading flag shows while the request is pending.
        refreshView();
    }

    /**
     * 点击获取验证码
     */
    public void showImageLocker(String mobile) {
        // An empty or invalid number hides the image code box and shows a toast; only a valid
        // number shows the box.
        if(TextUtils.isEmpty(mobile)) {
            mData.setToast(mRootView.getString(R.string.login_dynamic_mobile_hint));
            mData.setShowImageLocker(false);
            refreshView();
            return;
        }

        if(EnvironmentUtil.isMobile(mobile)) {
            mData.setShowImageLocker(true);
            refreshView();
        }

        else {
            mData.setToast(mRootView.getString(R.string.feedback_submit_notice_mobile_not_valid));
            mData.setShowImageLocker(false);
            refreshView();
        }
    }

    /**
     * 编辑框中电话号码
     */
    public void editMobileText(String text) {
        // Stores text when it differs from the saved number or when either value is null, so a
        // null text clears the saved number. The clear button shows only for a non-empty number:
        // for example, "123" changed to "" is stored, and the button hides.
        String mobile = mData.getMobile();
        if (text != null && mobile != null) {
            if (!mobile.equals(text)) {
                mData.setMobile(text);
            }
        } else {
            mData.setMobile(text);
        }
        if (!TextUtils.isEmpty(mData.getMobile()) && mData.getMobile().length() > 0) {
            mData.setShowClearMobileBtn(true);
        } else {
            mData.setShowClearMobileBtn(false);
        }
        refreshView();
    }

    /**
     * 刷新UI
     */
    private void refreshView() {
        // Message 0 goes to the main-looper handler, which calls onRefreshView, so a call from any
        // thread redraws on the main thread.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 发送验证码计时器业务逻辑
     */
    private class SendVerifyCodeRunnable implements Runnable {
        /**
         * Runs on the main looper. Each tick lowers the count by one and, while it stays at least
         * the minimum and the screen is still there, schedules a new tick a second later. Example:
         * 60 becomes 59 and so on; at 0 it stops and clears sendingCode.
         */
        @Override
        public void run() {
            mData.setCurrentSendVerifyCodeCount(mData.getCurrentSendVerifyCodeCount() - 1);
            if (mRootView.isAdded() && mData.getCurrentSendVerifyCodeCount() >= Constant.SEND_VERIFYCODE_MIN_COUNT) {
                mHandler.postDelayed(new SendVerifyCodeRunnable(), 1000);
                mData.setSendingCode(true);
            } else {
                mData.setSendingCode(false);
            }
            // Calls the view directly instead of through refreshView because this tick already
            // runs on the main looper.
            mRootView.onRefreshView();
        }
    }

    /**
     * 网络请求成功
     */
    public static interface OnNetWorkSucceed {
        /**
         * Called only from the login success callback, after the token has been stored.
         */
        void onNetWorkSucceed();
    }
}
