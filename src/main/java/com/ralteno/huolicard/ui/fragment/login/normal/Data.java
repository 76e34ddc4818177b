/*
 * Mutable state of the password login screen. The presenter writes to it and asks for a redraw,
 * and the fragment reads it back in onRefreshView.
 */
package com.ralteno.huolicard.ui.fragment.login.normal;

public class Data {
    /**
     * Both flags start false, so the first redraw hides the clear button and dismisses the loading
     * dialog.
     */
    private boolean isShowClearMobileBtn = false;
    private boolean isShowLoading = false;
    /**
     * A non-empty token tells the fragment that login succeeded. The fragment clears it after
     * acting on it, the same way it clears mToastStr after showing it.
     */
    private String mToken;

    private String mToastStr;

    //手机
    private String mMobile;

    /**
     * Set from the login response and copied into the cache when the token is handled.
     */
    private boolean firstLogin = false;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public boolean isShowClearMobileBtn() {
        return isShowClearMobileBtn;
    }

    public void setShowClearMobileBtn(boolean showClearMobileBtn) {
        isShowClearMobileBtn = showClearMobileBtn;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }
}
