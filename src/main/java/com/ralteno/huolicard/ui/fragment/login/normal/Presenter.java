/*
 * Checks login input, sends the password login request and writes each result into Data. Every
 * change is followed by refreshView, which posts message 0 to a handler on the main looper. That
 * handler calls the root view's onRefreshView, so redraws run on the main thread whatever thread
 * the HTTP callbacks use.
 */
package com.ralteno.huolicard.ui.fragment.login.normal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.PasswdLoginRequest;
import com.ralteno.huolicard.http.response.TokenResponse;
import com.ralteno.huolicard.ui.fragment.RefreshFragment;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.EnvironmentUtil;

import org.json.JSONObject;

class Presenter {

    private RefreshFragment mRootView;
    private Data mData;
    private Handler mHandler;

    public void login(String mobile, String password) {

        // An empty or malformed number only sets a toast and redraws; no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            mData.setToastStr(mRootView.getString(R.string.login_dynamic_check_format_null));
            refreshView();
            return;
        }

        if (!EnvironmentUtil.isMobile(mobile)) {
            mData.setToastStr(mRootView.getString(R.string.login_dynamic_check_format_fail));
            refreshView();
            return;
        }

        JSONObject jsonObject = null;
        try {
            // The request object is serialised through its toString and parsed back. If parsing
            // fails, jsonObject stays null and login stops without a toast or the loading dialog.
            jsonObject = new JSONObject(new PasswdLoginRequest(mobile, password).toString());
        } catch (Exception e) {

        }

        if (jsonObject == null) {
            return;
        }

        // Loading is set before the call, and the refreshView after it shows the dialog while the
        // request is out.
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a1/login.do", jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String responseStr) {
                // The phone is cached only once a response arrives.
                CacheManager.getCache().setPhone(mobile);
                TokenResponse response = LibGsonUtil.str2Obj(responseStr, TokenResponse.class);
                Global.setUserToken(response.getToken());
                mData.setFirstLogin(response.getFirstLogin());
                // The token is set after the first-login flag, and the redraw that sees it caches
                // that flag and leaves the screen.
                mData.setToken(response.getToken());

                // A screen left while the request was out has no resources, and shows nothing.
                if (mRootView.isAdded()) {
                    mData.setToastStr(mRootView.getString(R.string.login_dynamic_login_success));
                }
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String respErrorCode, String pushMsg) {
                super.onFailure(respErrorCode, pushMsg);
                // No token is set here, so the redraw only hides the dialog and the screen stays.
                mData.setShowLoading(false);
                refreshView();
            }
        });
        refreshView();
    }

    public void editMobileText(String phone) {

        // Both branches store phone whenever it differs or either value is null, so afterwards
        // mData's mobile always equals phone. For example, "138" is stored and shows the clear
        // button, while "" hides it.
        String mobile = mData.getMobile();
        if (phone == null || mobile == null) {
            mData.setMobile(phone);
        } else if (!mobile.equals(phone)) {
            mData.setMobile(phone);
        }

        if (!TextUtils.isEmpty(mData.getMobile()) && mData.getMobile().length() > 0) {
            mData.setShowClearMobileBtn(true);
        } else {
            mData.setShowClearMobileBtn(false);
        }

        refreshView();
    }

    private void refreshView() {
        // Each call posts its own message, so several calls in a row give several redraws.
        mHandler.sendEmptyMessage(0);
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setRootView(RefreshFragment rootView) {
        mRootView = rootView;
    }

    public Presenter(Data data, RefreshFragment rootView) {
        setRootView(rootView);
        setData(data);
        // The handler is tied to the main looper, which moves onRefreshView onto the main thread.
        // The root view and data are set first because the handler reads mRootView.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mRootView.onRefreshView();
            }
        };

        // Queues the first redraw, which syncs the clear button and loading dialog with Data's
        // defaults.
        refreshView();
    }
}
