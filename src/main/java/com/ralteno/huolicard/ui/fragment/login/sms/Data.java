/*
 * Holds the mutable state of the SMS login screen: the mobile number, flags for loading, the image
 * code box, the clear button and the agreement check, the countdown value, protocol items, token
 * and the first-login flag. The presenter writes these fields and then triggers a view refresh.
 * The class has no logic beyond getters and setters, and no locking.
 */
package com.ralteno.huolicard.ui.fragment.login.sms;

class Data {
    private boolean isShowClearMobileBtn = false;

    private boolean isShowImageLocker = false;

    private String mMobile;

    /**
     * Message text for the view; each validation failure and each network callback overwrites it,
     * and the presenter never resets it to null.
     */
    private String mToast;

    /**
     * Label for the get-code button, set once from a string resource when the presenter is given
     * this object.
     */
    private String mGetVerifyCodeBtnText;

    private ProtocolBean[] protocolBeans;

    /**
     * Seconds left in the resend countdown. The presenter sets it to SEND_VERIFYCODE_MAX_COUNT
     * when a code is requested, lowers it by one each second, and sets it to 0 when the request
     * fails.
     */
    private int mCurrentSendVerifyCodeCount = 0;

    private boolean isSendVerifyCodeSuccess= false;

    private String mToken;

    private boolean isShowLoading= false;

    private boolean isCheckedAgreement= false;

    /**
     * True while the countdown is running. The tick sets it and clears it once the count drops
     * below SEND_VERIFYCODE_MIN_COUNT, and a successful send response also clears it.
     */
    private boolean sendingCode= false;

    /**
     * The presenter only ever sets this to true, after sending the code fails.
     */
    private boolean refreshImageCode= false;

    /**
     * Copied from the token response after a successful login.
     */
    private boolean firstLogin = false;

    public boolean isRefreshImageCode() {
        return refreshImageCode;
    }

    public void setRefreshImageCode(boolean refreshImageCode) {
        this.refreshImageCode = refreshImageCode;
    }

    public boolean isSendingCode() {
        return sendingCode;
    }

    public void setSendingCode(boolean sendingCode) {
        this.sendingCode = sendingCode;
    }

    public boolean isCheckedAgreement() {
        return isCheckedAgreement;
    }

    public void setCheckedAgreement(boolean checkedAgreement) {
        isCheckedAgreement = checkedAgreement;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isSendVerifyCodeSuccess() {
        return isSendVerifyCodeSuccess;
    }

    public void setSendVerifyCodeSuccess(boolean sendVerifyCodeSuccess) {
        isSendVerifyCodeSuccess = sendVerifyCodeSuccess;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public int getCurrentSendVerifyCodeCount() {
        return mCurrentSendVerifyCodeCount;
    }

    public void setCurrentSendVerifyCodeCount(int currentSendVerifyCodeCount) {
        this.mCurrentSendVerifyCodeCount = currentSendVerifyCodeCount;
    }

    public String getGetVerifyCodeBtnText() {
        return mGetVerifyCodeBtnText;
    }

    public void setGetVerifyCodeBtnText(String getVerifyCodeBtnText) {
        this.mGetVerifyCodeBtnText = getVerifyCodeBtnText;
    }

    public boolean isShowImageLocker() {
        return isShowImageLocker;
    }

    public void setShowImageLocker(boolean showImageLocker) {
        isShowImageLocker = showImageLocker;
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
        this.mMobile = mobile;
    }

    public String getToast() {
        return mToast;
    }

    public void setToast(String toast) {
        this.mToast = toast;
    }

    public ProtocolBean[] getProtocolBeans() {
        return protocolBeans;
    }

    public void setProtocolBeans(ProtocolBean[] protocolBeans) {
        this.protocolBeans = protocolBeans;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }
}
