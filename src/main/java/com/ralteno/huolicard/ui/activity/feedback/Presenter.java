/*
 * Backs a feedback form by checking the user's input, storing it in a shared Data object and
 * sending valid feedback to the server. Each change to Data is followed by refreshView, which
 * posts to a main-thread Handler so the activity's onRefreshView redraws from Data. submit
 * validates first and calls pushContent only when no toast message is pending. The HTTP callbacks
 * then record the outcome in Data and request another redraw.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.FeedbackRequest;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.util.EnvironmentUtil;

import java.util.List;

import org.json.JSONObject;

class Presenter  {

    private RefreshActivity mActivity;
    private Data mData;
    private Handler mHandler;

    /**
     * Cuts the text to the maximum length and redraws only when the stored text changes. With a
     * limit of 5, "abcdefg" is stored as "abcde", and entering that same text again causes no
     * redraw.
     */
    public void editFeedBackText(String text) {
        if (text.length() > FeedBackConstant.MAX_NUM) {
            text = text.substring(0, FeedBackConstant.MAX_NUM);
        }
        if (!text.equals(mData.getFeedBackText())) {
            mData.setFeedBackText(text);
            refreshView();
        }
    }

    /**
     * The checks run in the order phone, too short, too long, and only the first failing check
     * sets its message. The choice to upload reads the toast stored in Data, so that field must be
     * empty before submit is called.
     */
    public void submit(String info, String phone, int selectIndex, List<String> pathList) {
        if (!EnvironmentUtil.isMobile(phone)) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_mobile_not_valid));
        } else if (info.length() < FeedBackConstant.MIN_NUM) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_less));
        } else if (info.length() > FeedBackConstant.MAX_NUM) {
            mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_more));
        }

        if (!TextUtils.isEmpty(mData.getToastStr())) {
            refreshView();
        } else {
            pushContent(info, phone, selectIndex, pathList);
        }
    }

    private void pushContent(String info, String phone, int selectIndex, List<String> pathList) {
        JSONObject jsonObject = null;
        try {
            // Joins the image paths with commas and drops the trailing comma, so ["a.jpg",
            // "b.jpg"] gives "a.jpg,b.jpg" and an empty list leaves urls as an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < pathList.size(); i++) {
                stringBuilder.append(pathList.get(i));
                stringBuilder.append(",");
            }
            String urls = "";
            if (stringBuilder.length() > 0){
                urls = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            jsonObject = new JSONObject(new FeedbackRequest(info, phone, selectIndex, urls).toString());
        } catch (Exception e) {

        }

        mData.setShowLoading(true);

        HttpUtils.postAsyncWithParamJson("/v3/app/mine/c4/addBwFeedbackInfo.do", jsonObject,
                new OkhttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        mData.setShowLoading(false);
                        mData.setPushSuccess(true);
                        mData.setToastStr(mActivity.getString(R.string.feedback_submit_notice_add_success));
                        refreshView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // No toast is set on failure; this callback only hides the loading state
                        // and redraws.
                        super.onFailure(errorCode, errorMessage);
                        mData.setShowLoading(false);
                        refreshView();
                    }
                });
        // Redraws right away so the loading state set above is shown while the request is in
        // flight.
        refreshView();
    }

    /**
     * This calls onRefreshView directly instead of through the Handler, so it must be called on
     * the main thread.
     */
    public void resetTypeBtnState(int selectIndex) {
        mData.setSelectIndex(selectIndex);
        mActivity.onRefreshView();
    }


    public Presenter(RefreshActivity activity, Data data) {
        mActivity = activity;
        mData = data;
        // The Handler is bound to the main looper, so a refresh requested from any thread runs
        // onRefreshView on the main thread. The message content is ignored.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mActivity.onRefreshView();
            }
        };
    }

    private void refreshView() {
        mHandler.sendEmptyMessage(0);
    }

}
