/*
 * Holds the reset-password screen's view state, written by the presenter and read by the activity
 * on each refresh: a pending toast message, whether the password update succeeded and whether the
 * loading dialog shows.
 */
package com.ralteno.huolicard.ui.activity.resetpassword;

public class Data {

    private String mToastStr; // toast 内容
    private boolean isUpdateSuccess = false; // 是否更新密码成功
    private boolean isShowLoading = false; // 是否展示loading

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isUpdateSuccess() {
        return isUpdateSuccess;
    }

    public void setUpdateSuccess(boolean updateSuccess) {
        isUpdateSuccess = updateSuccess;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }
}
