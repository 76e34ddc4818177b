/*
 * Fetches the user's profile and credit-order state over HTTP, stores the results in a MineModel,
 * and asks the fragment to redraw. Every redraw request goes through a main-looper Handler, so
 * onRefreshView runs on the UI thread whatever thread delivers the HTTP callback. Without a stored
 * token, each refresh clears its model field and redraws without sending any request.
 */
package com.ralteno.huolicard.home.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.UserInfo;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.GetUserInfoRequest;
import com.ralteno.huolicard.ui.fragment.RefreshFragment;
import com.ralteno.huolicard.util.CacheManager;

import org.json.JSONObject;

public class MinePresenter implements IMine.IMinePresenter {

    private MineModel mineModel;
    private RefreshFragment mineView;


    /**
     * Each message, whatever its content, triggers one onRefreshView call on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mineView.onRefreshView();
        }
    };

    public MinePresenter(RefreshFragment frView, MineModel model) {

        this.mineView = frView;
        this.mineModel = model;
    }

    public void refreshUserInfo() {
        if (TextUtils.isEmpty(Global.getUserToken())) {
            mineModel.setUserInfo(null);
            refreshView();
            return;
        }
        JSONObject requestJson = null;
        try {
            // The request body is the JSON text of GetUserInfoRequest; if it cannot be parsed, the
            // method returns without setting the loading flag or redrawing.
            requestJson = new JSONObject(new GetUserInfoRequest().toString());
        } catch (Exception e) {
        }

        if (requestJson == null)
            return;
        // Loading is set before the request, and the redraw at the end of the method shows the
        // dialog at once; both callbacks clear the flag and redraw again.
        mineModel.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/mine/c6/appCheckLogin/getMyInfo.do", requestJson, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                UserInfo userInfo = LibGsonUtil.str2Obj(result, UserInfo.class);
                // Only a parsed result is saved into Global, which is what the fragment displays;
                // the model's user info is replaced even when parsing yields null.
                if (userInfo != null)
                    Global.saveUserInfo(Global.getUserToken(), userInfo);
                mineModel.setUserInfo(userInfo);
                mineModel.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String errno, String desc) {
                super.onFailure(errno, desc);
                mineModel.setShowLoading(false);
                refreshView();
            }
        });
        refreshView();
    }

    public void refreshBorrow() {

        if (TextUtils.isEmpty(Global.getUserToken())) {
            mineModel.setMerchantInfo(null);
            refreshView();
            return;
        }
        HttpUtils.postAsyncWithoutParam("/v6/api/user/credit/index", new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                MerchantOrderInfo orderInfo = LibGsonUtil.str2Obj(result, MerchantOrderInfo.class);
                // A null parse keeps the order stored earlier, unlike refreshUserInfo; this
                // request uses no loading flag.
                if (orderInfo != null) {
                    CacheManager.getCache().setCurrentOrderId(orderInfo.getOrderId());
                    mineModel.setMerchantInfo(orderInfo);
                }
                refreshView();
            }

            @Override
            public void onFailure(String errno, String desc) {
                super.onFailure(errno, desc);
                // Failures still redraw so the view reflects the current model.
                refreshView();
            }
        });
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

    public IMine.IMineModel getMineModel() {
        return mineModel;
    }

    /**
     * Replaces the model and schedules a redraw through the same Handler.
     */
    public void setModel(MineModel model) {
        this.mineModel = model;
        mHandler.sendEmptyMessage(0);
    }


}
