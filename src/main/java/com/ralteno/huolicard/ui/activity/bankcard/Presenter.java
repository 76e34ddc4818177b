/*
 * Runs the screen's two network calls: fetching the bound card and checking whether binding may
 * start. Each writes its outcome into the shared Data, then posts an empty message to a
 * main-looper Handler, which calls the activity's onRefreshView. Each method also refreshes right
 * after sending, so the loading state shows before the response.
 */
package com.ralteno.huolicard.ui.activity.bankcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.bean.BankCardInfo;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.Request;
import com.ralteno.huolicard.ui.RefreshActivity;

import org.json.JSONObject;

public class Presenter {
    private Data mData;
    private RefreshActivity mActivity;
    private Handler mHandler;

    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        // Whatever thread the callbacks run on, onRefreshView always runs on the main thread
        // through this handler.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    public void getBankCardInfo(){
        JSONObject jsonObject = null;
        try {
            // The request body comes from Request's string form; if that does not parse as JSON,
            // the call is skipped silently and no refresh happens.
            jsonObject = new JSONObject(new Request().toString());
        } catch (Exception e) {
        }
        if (null == jsonObject) {
            return;
        }
        mData.setLoadingStatus(LoadingStatus.LOADING);
        HttpUtils.postAsyncWithParamJson("/v3/app/paySign/appCheckLogin/getBankCardInfo", jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                // Any response marks SUCCESS, even an empty one. The card is stored only when
                // hasBindCard is true; otherwise the card already in Data is kept.
                mData.setLoadingStatus(LoadingStatus.SUCCESS);
                if(!TextUtils.isEmpty(result)){
                    BankCardInfo bankCardInfo = LibGsonUtil.str2Obj(result, BankCardInfo.class);
                    if(bankCardInfo.getHasBindCard() != null && bankCardInfo.getHasBindCard()){
                        mData.setBankCardInfo(bankCardInfo);
                    }
                }
                refreshView();
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // For code "-111" the status is left as it was, which is LOADING from the start of
                // this call, so the loading view stays.
                if(!code.equals("-111")){
                    mData.setLoadingStatus(LoadingStatus.ERROR);
                }
                refreshView();
            }
        });
        // Shows LOADING at once; the callback's later refresh replaces it.
        refreshView();
    }

    public void checkBindCard(){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Request().toString());
        } catch (Exception e) {
        }
        if (null == jsonObject) {
            return;
        }
        // Turns on the modal loading dialog; both callbacks turn it off again.
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/mine/c3/appCheckLogin/goToBandingBwBankCard.do", jsonObject, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                // Success only raises the flag. onRefreshView opens the bind screen and clears the
                // flag.
                mData.setGoBindCard(true);
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // Code "111" is shown as a toast; any other failure is shown in the error dialog.
                if(code.equals("111")){
                    mData.setToastStr(errorMsg);
                }else{
                    mData.setDialogStr(errorMsg);
                }
                mData.setShowLoading(false);
                refreshView();
            }
        });
        refreshView();
    }

    private void refreshView(){
        // The message content is ignored; any message only triggers onRefreshView on the main
        // thread.
        mHandler.sendEmptyMessage(0);
    }
}
