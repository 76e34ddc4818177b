/*
 * Holds the settings screen's logout view state, written by the presenter and read by the
 * activity: a toast message, whether logout succeeded and whether the loading dialog shows.
 */
package com.ralteno.huolicard.ui.activity.settings;

class Data {

    private String mToastStr; // toast 内容
    private boolean isExitSuccess = false; // 是否退出登录成功
    private boolean isShowLoading = false; // 是否展示loading

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isExitSuccess() {
        return isExitSuccess;
    }

    public void setExitSuccess(boolean exitSuccess) {
        isExitSuccess = exitSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }
}
