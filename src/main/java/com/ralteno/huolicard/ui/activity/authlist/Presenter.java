/*
 * Loads order authorization status and handles the bind-card check for the more-credit screen.
 * Each request writes its outcome into the Data object shared with the activity, then posts a
 * message to a main-looper Handler that calls the activity's onRefreshView, which reads Data back
 * and updates the views.
 */
package com.ralteno.huolicard.ui.activity.authlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.bean.OrderAuthAllNewDto;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.Request;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class Presenter {
    private Data mData;
    /**
     * Bound to the main looper so onRefreshView runs on the main thread whichever thread the HTTP
     * callback arrives on.
     */
    private Handler mHandler;
    private RefreshActivity mActivity;

    public void getAuthStatus() {
        Map param = new HashMap();
        param.put("relationId", CacheManager.getCache().getCurrentOrderId());
        param.put("relationType", "0");
        // LOADING is set before the call; an empty reply later counts as SUCCESS and keeps the
        // previous DTO.
        mData.setLoadingStatus(LoadingStatus.LOADING);
        HttpUtils.postAsyncWithParamMap("/v5/credit/auth/getCurrentStepAll", param, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                mData.setLoadingStatus(LoadingStatus.SUCCESS);
                if (!TextUtils.isEmpty(result)) {
                    OrderAuthAllNewDto orderAuthAllNewDto = LibGsonUtil.str2Obj(result, OrderAuthAllNewDto.class);
                    if (orderAuthAllNewDto == null) {
                        mData.setLoadingStatus(LoadingStatus.ERROR);
                    } else {
                        mData.setOrderAuthAllNewDto(orderAuthAllNewDto);
                    }
                }
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // On code "-111" the status is left as LOADING; any other code marks it ERROR, and
                // the view is redrawn either way.
                if (!code.equals("-111")) {
                    mData.setLoadingStatus(LoadingStatus.ERROR);
                }
                refreshView();
            }
        });
    }

    public void checkBindCard() {
        JSONObject request = null;
        try {
            // The request body is the JSON form of a new Request; if that cannot be parsed the
            // method returns without showing loading or refreshing.
            request = new JSONObject(new Request().toString());
        } catch (Exception e) {
        }
        if (request == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/mine/c3/appCheckLogin/goToBandingBwBankCard.do", request, new OkhttpCallback() {

            @Override
            public void onResponse(String result) {
                // goBindCard is consumed by onRefreshView, which opens the bind-card screen and
                // resets the flag.
                mData.setGoBindCard(true);
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String message) {
                // Code "111" turns the message into a toast; any other code stores it as dialog
                // text instead.
                if (code.equals("111")) {
                    mData.setToastStr(message);
                } else {
                    mData.setDialogStr(message);
                }
                mData.setShowLoading(false);
                refreshView();
            }
        });
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        // Any message on this Handler triggers a full refresh; refreshView sends what=0 and the
        // value is not checked.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }
}
