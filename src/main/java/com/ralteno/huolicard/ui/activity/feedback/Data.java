/*
 * Holds the feedback screen's state. FeedbackActivity.initViewContainer creates it and shares it
 * with Presenter, and FeedbackActivity.onRefreshView reads it to draw the screen.
 */
package com.ralteno.huolicard.ui.activity.feedback;

/**
 * 意见反馈页面的状态数据
 */
class Data {

    /**
     * Starts at 1, so the first type button shows as selected before the user picks one.
     */
    private int     mSelectIndex = 1;
    private int     mCharNum     = 0;
    private String  mFeedBackText = "";
    private boolean isPushSuccess  = false;
    /**
     * Message for the next refresh; a null or empty value means none.
     */
    private String  mToastStr;
    private boolean isShowLoading = false;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isPushSuccess() {
        return isPushSuccess;
    }

    public void setPushSuccess(boolean pushSuccess) {
        isPushSuccess = pushSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getFeedBackText() {
        return mFeedBackText;
    }

    public void setFeedBackText(String feedBackText) {
        mFeedBackText = feedBackText;
    }

    public int getCharNum() {
        return mCharNum;
    }

    public void setCharNum(int charNum) {
        mCharNum = charNum;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }
}
