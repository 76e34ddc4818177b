/*
 * A package-private holder of one screen's state in the auth list package: the two order auth
 * DTOs, pending toast and dialog text, a loading status and two flags. It only stores values;
 * nothing here reacts to changes.
 */
package com.ralteno.huolicard.ui.activity.authlist;

import com.ralteno.huolicard.bean.OrderAuthAllDto;
import com.ralteno.huolicard.bean.OrderAuthAllNewDto;
import com.ralteno.huolicard.constant.LoadingStatus;

class Data {
    /**
     * Both DTOs stay null until their setters are called.
     */
    private OrderAuthAllDto orderAuthAllDto;

    private OrderAuthAllNewDto orderAuthAllNewDto;

    /**
     * The toast and dialog texts also start null.
     */
    private String mToastStr;
    private String mDialogStr;

    /**
     * Starts as LOADING, and both flags below start false, until the setters change them.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    private boolean isShowLoading = false;
    private boolean isGoBindCard = false;

    public OrderAuthAllNewDto getOrderAuthAllNewDto() {
        return orderAuthAllNewDto;
    }

    public void setOrderAuthAllNewDto(OrderAuthAllNewDto orderAuthAllNewDto) {
        this.orderAuthAllNewDto = orderAuthAllNewDto;
    }

    public OrderAuthAllDto getOrderAuthAllDto() {
        return orderAuthAllDto;
    }

    public void setOrderAuthAllDto(OrderAuthAllDto orderAuthAllDto) {
        this.orderAuthAllDto = orderAuthAllDto;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getDialogStr() {
        return mDialogStr;
    }

    public void setDialogStr(String dialogStr) {
        mDialogStr = dialogStr;
    }

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean isGoBindCard() {
        return isGoBindCard;
    }

    public void setGoBindCard(boolean goBindCard) {
        isGoBindCard = goBindCard;
    }
}
