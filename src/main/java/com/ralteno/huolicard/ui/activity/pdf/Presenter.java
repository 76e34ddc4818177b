/*
 * Loads a contract URL and downloads files for PdfActivity. It records every outcome in the shared
 * Data and triggers onRefreshView through a main-looper handler. getAgreement posts the order id
 * and, on success, sets the PDF path and the get-path flag, so the activity then calls
 * downloadFile. DownloadFileCallBack turns the loading state on and off and sets the success flag
 * or a toast. Every state change is followed by refreshView, so callbacks running on any thread
 * end in a UI update.
 */
package com.ralteno.huolicard.ui.activity.pdf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ContractDto;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.OrderRequest;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Presenter {
    private RefreshActivity mActivity;
    private Data mData;
    /**
     * Any message it receives calls mActivity.onRefreshView on the main thread.
     */
    private Handler mHandler;

    public void getAgreement(String orderId) {
        // A non-empty argument replaces the stored id, while null or empty falls back to the id
        // already in Data. If both are empty, no request is made.
        if (!TextUtils.isEmpty(orderId)) {
            mData.setOrderId(orderId);
        }
        if (TextUtils.isEmpty(mData.getOrderId())) return;

        JSONObject jsonBody = null;
        try {
            // The body is OrderRequest's string form parsed as JSON. A parse failure is swallowed
            // and leaves jsonBody null, so the method returns without showing loading.
            jsonBody = new JSONObject(new OrderRequest(mData.getOrderId()).toString());
        } catch (Exception e) {
        }
        if (jsonBody == null) {
            return;
        }

        mData.setShowLoading(true);
        HttpUtils.postAsyncWithParamJson("/v3/app/order/a6/appCheckLogin/getContract.do", jsonBody, new OkhttpCallback() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Loading is cleared before the base failure handling, and the refresh below then
                // hides the dialog.
                mData.setShowLoading(false);
                super.onFailure(errorCode, errorMsg);
                refreshView();
            }

            @Override
            public void onResponse(String resultString) {
                mData.setShowLoading(false);
                ContractDto contractDto = LibGsonUtil.str2Obj(resultString, ContractDto.class);
                // Set on every successful response; a download follows only when a url comes back,
                // else the failure is shown.
                mData.setGetPdfPath(true);
                // A null DTO or an empty url clears the path and queues the download-error toast,
                // so the activity skips the download.
                if (contractDto != null && !TextUtils.isEmpty(contractDto.getUrl())) {
                    mData.setPdfPath(contractDto.getUrl());
                } else {
                    mData.setPdfPath(null);
                    mData.setToastStr(mActivity.getString(R.string.toast_error_down_error));
                }

                refreshView();
            }
        });

        // Refreshes right after the request is sent, so the loading dialog shows while the request
        // is pending.
        refreshView();
    }

    public void downloadFile(String url, String filePath, String fileName) {
        // Recorded before the request, so that onRefreshView finds the path after success, e.g.
        // "<cache>/temp" + "/" + "/a.pdf".
        mData.setFilePath(filePath + "/" + fileName);
        // 发送一个普通的Get请求
        GetRequest request = OkHttpUtils
                .get(url)
                .tag(this);

        request.execute(new DownloadFileCallBack(filePath, fileName));
    }

    private void refreshView() {
        // The message code is not checked; any message only triggers a refresh.
        mHandler.sendEmptyMessage(0);
    }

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

    private class DownloadFileCallBack extends FileCallback {

        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
            // The file argument is not used; the activity renders the path stored earlier by
            // downloadFile.
            mData.setShowLoading(false);
            mData.setDownloadSuccess(true);
            refreshView();
        }


        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Shows the loading dialog before the download begins.
            mData.setShowLoading(true);
            refreshView();
        }


        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            mData.setShowLoading(false);
            // The success flag stays false, so nothing is rendered and only the error toast
            // appears.
            mData.setToastStr(mActivity.getString(R.string.toast_error_down_error));
            refreshView();
        }
    }
}
