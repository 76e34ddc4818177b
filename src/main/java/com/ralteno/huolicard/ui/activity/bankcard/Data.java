/*
 * Holds the state of the bank-card screen. Presenter writes it from network callbacks and
 * MyBankCardActivity.onRefreshView reads it to redraw. The toast and dialog strings and the bind
 * flag act as one-shot signals: the activity resets each one after acting on it, so a later
 * refresh does not repeat it.
 */
package com.ralteno.huolicard.ui.activity.bankcard;

import com.ralteno.huolicard.bean.BankCardInfo;
import com.ralteno.huolicard.constant.LoadingStatus;

public class Data {
    /**
     * Starts as LOADING so the first refresh shows the loading view before any response arrives.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    private String mToastStr;
    private String mDialogStr;
    /**
     * Set by Presenter when the bind check succeeds; onRefreshView sets it back to false before
     * opening the bind screen.
     */
    private boolean isGoBindCard = false;
    private boolean isShowLoading = false;
    /**
     * Null means the empty container is shown instead of card details.
     */
    private BankCardInfo mBankCardInfo;

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public String getDialogStr() {
        return mDialogStr;
    }

    public void setDialogStr(String dialogStr) {
        mDialogStr = dialogStr;
    }

    public boolean isGoBindCard() {
        return isGoBindCard;
    }

    public void setGoBindCard(boolean goBindCard) {
        isGoBindCard = goBindCard;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public BankCardInfo getBankCardInfo() {
        return mBankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        mBankCardInfo = bankCardInfo;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }
}
