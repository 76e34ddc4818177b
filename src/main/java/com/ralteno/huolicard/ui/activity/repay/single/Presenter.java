/*
 * Runs the single-payment screen's network requests and passes every state change to the activity
 * through the shared Data. Each request builds a JSON body from the order id, marks Data as
 * loading or busy, posts asynchronously through HttpUtils, and in its callback writes the result
 * into Data before calling refreshView. refreshView posts to a main-looper Handler, so the
 * activity's onRefreshView runs on the main thread whichever thread the callback used. Each method
 * also refreshes right after posting, so the loading state is drawn at once.
 */
package com.ralteno.huolicard.ui.activity.repay.single;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.bean.AppSinglePaymentDto;
import com.ralteno.huolicard.bean.BwProductDictionaryDto;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.CheckExtensionRequest;
import com.ralteno.huolicard.http.request.SingleLoanRequest;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.util.CommonUtils;

import org.json.JSONObject;

class Presenter {
    private Data mData;
    private Handler mHandler;
    private RefreshActivity mActivity;

    /**
     * Fetches product info for the order and stores its overdue fee rate in Data as a percentage
     * string, with the busy flag set for the length of the request.
     */
    public void getYuqiInfo() {
        JSONObject json = null;
        // If building the request body throws, json stays null and the method returns without
        // touching Data or refreshing.
        try {
            json = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {
        }
        if (json == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/order/a7/appCheckLogin/getProductInfo.do", json, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                BwProductDictionaryDto bwProductDictionaryDto = LibGsonUtil.str2Obj(response, BwProductDictionaryDto.class);

                // A null parse result leaves the previous ratio in place, but the busy flag is
                // still cleared.
                if (null != bwProductDictionaryDto) {
                    // A percentage string scaled in decimal, for example a rate of 0.5 gives "50.0"
                    // and 0.07 "7.0".
                    mData.setRatio(CommonUtils.toPercent(bwProductDictionaryDto.getOverdueFeeRate()));
                }
                mData.setShowLoading(false);
                refreshView();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                mData.setShowLoading(false);
                refreshView();
            }
        });

        refreshView();
    }

    public Presenter(RefreshActivity context, Data data) {
        mData = data;
        mActivity = context;
        // Every message, whatever its what value, leads to onRefreshView on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    /**
     * Asks the server whether the order can be paid, returning early when the order id is null or
     * empty. Any response reported as success, whatever its body, sets goExtension true, while a
     * failure only clears the busy flag.
     */
    public void checkDelay() {
        if (TextUtils.isEmpty(mData.getOrderId())) {
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(new CheckExtensionRequest(mData.getOrderId()).toString());
        } catch (Exception e) {
        }
        if (json == null) {
            return;
        }
        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/pay/appCheckLogin/canPayment", json, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                mData.setShowLoading(false);
                mData.setGoExtension(true);
                refreshView();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                mData.setShowLoading(false);
                refreshView();
            }
        });

        refreshView();
    }

    /**
     * Loads the order's payment details into Data, moving the loading status from LOADING to
     * SUCCESS, or to ERROR on most failures.
     */
    public void getLoanInfo() {

        JSONObject json = null;
        try {
            json = new JSONObject(new SingleLoanRequest(mData.getOrderId()).toString());
        } catch (Exception e) {
        }
        if (json == null) {
            return;
        }
        mData.setLoadingStatus(LoadingStatus.LOADING);
        HttpUtils.postAsyncWithParamJson("/v3/app/payment/appCheckLogin/getSinglePayment", json, new OkhttpCallback() {
            @Override
            public void onResponse(String response) {
                // Whatever the parse returns is stored, including null, and the status still
                // becomes SUCCESS.
                AppSinglePaymentDto content = LibGsonUtil.str2Obj(response, AppSinglePaymentDto.class);
                mData.setPaymentDto(content);
                mData.setLoadingStatus(LoadingStatus.SUCCESS);
                refreshView();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);

                if (errorCode.equals("-111")) {
                    // this error code leaves the loading status unchanged
                } else {
                    mData.setLoadingStatus(LoadingStatus.ERROR);
                }


                refreshView();
            }
        });
        // Draws the LOADING state set above before the response arrives.
        refreshView();
    }


    /**
     * Only posts a message, so it can be called from any thread; each call leads to its own
     * onRefreshView run.
     */
    public void refreshView() {
        mHandler.sendEmptyMessage(0);
    }


}
