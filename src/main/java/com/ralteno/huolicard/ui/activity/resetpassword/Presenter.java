/*
 * Checks the three password fields, posts the old and new passwords to the update endpoint and
 * records the result in the shared Data. Each state change is followed by a message to a Handler
 * on the main looper. That makes the activity's onRefreshView run on the main thread and read Data
 * there, whichever thread delivers the HTTP callback.
 */
package com.ralteno.huolicard.ui.activity.resetpassword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.ResetPasswdRequest;
import com.ralteno.huolicard.http.response.TokenResponse;
import com.ralteno.huolicard.ui.RefreshActivity;

import org.json.JSONObject;

public class Presenter {

    private RefreshActivity mActivity;
    private Data mData;
    private Handler mHandler;

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    /**
     * Only the first failing check sets a message, in the order old, new, repeat, match; e.g. with
     * all three filled but new "a1" and repeat "a2", the not-same toast is shown.
     */
    public void submit(String oldPasswd, String newPasswd, String repeatPasswd) {
        if (TextUtils.isEmpty(oldPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_old_passwd_not_null));
        } else if (TextUtils.isEmpty(newPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_new_passwd_not_null));
        } else if (TextUtils.isEmpty(repeatPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_repeat_passwd_not_null));
        } else if (!TextUtils.equals(newPasswd, repeatPasswd)) {
            mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_passwd_not_same));
        }
        // Relies on the activity clearing the toast after showing it, since any message still set
        // here stops the request.
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            refreshView();
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new ResetPasswdRequest(oldPasswd, newPasswd).toString());
        } catch (Exception e) {
        }
        // If the request cannot be turned into JSON, submit returns without a toast or a refresh.
        if (jsonObject == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v4/app/borrower/a3/appCheckLogin/updatePassword.do", jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                mData.setShowLoading(false);
                TokenResponse tokenResponse = LibGsonUtil.str2Obj(response, TokenResponse.class);
                // The token in the response replaces the stored user token.
                Global.setUserToken(tokenResponse.getToken());
                mData.setToastStr(mActivity.getString(R.string.reset_passwd_notice_reset_success));
                mData.setUpdateSuccess(true);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                mData.setShowLoading(false);
                super.onFailure(code, message);
                refreshView();
            }
        });
        // Refreshes at once so the loading dialog shows while the request runs.
        refreshView();
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

}
