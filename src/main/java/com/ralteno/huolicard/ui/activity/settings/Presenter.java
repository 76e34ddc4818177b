/*
 * Logs the user out. exit posts an empty JSON body to the logout endpoint and updates the shared
 * Data. It then asks the settings activity to redraw through a Handler on the main looper, so
 * onRefreshView runs on the main thread.
 */
package com.ralteno.huolicard.ui.activity.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;

import org.json.JSONObject;

class Presenter {

    private SettingsActivity mActivity;
    private Data mData;
    private Handler mHandler;

    public Presenter(SettingsActivity activity, Data data) {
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

    public void exit() {
        // When no user is online, exit does nothing, with no toast or refresh.
        if (!Global.isOnline()) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{}");
        } catch (Exception e) {
        }
        if (jsonObject == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/borrower/a7/loginOut.do", jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                // Only success sets the exit flag; a failure just hides the loading dialog.
                mData.setExitSuccess(true);
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                mData.setShowLoading(false);
                refreshView();
            }
        });
        // Refreshes at once so the loading dialog shows during the request.
        refreshView();
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

}
