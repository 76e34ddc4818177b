/*
 * Holds the shared state of the single-payment screen, which Presenter's network callbacks write
 * and the activity reads on each refresh. It keeps the fetch status of the payment details, a
 * separate busy flag for the rate and extension requests, the order id, the fetched payment DTO,
 * the overdue ratio string and whether the extension check got a response.
 */
package com.ralteno.huolicard.ui.activity.repay.single;

import com.ralteno.huolicard.bean.AppSinglePaymentDto;
import com.ralteno.huolicard.constant.LoadingStatus;

class Data {
    /**
     * Starts as LOADING; getLoanInfo sets it again and later to SUCCESS or ERROR.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    /**
     * Set true when getYuqiInfo or checkDelay posts a request and false when it completes.
     */
    private boolean isShowLoading = false;

    private String mOrderId;
    private AppSinglePaymentDto mPaymentDto;
    private String mToastStr;
    private String mRatio;

    /**
     * checkDelay sets this true when its request returns a response.
     */
    private boolean isGoExtension = false;

    public String getRatio() {
        return mRatio;
    }

    public void setRatio(String ratio) {
        mRatio = ratio;
    }

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public boolean isGoExtension() {
        return isGoExtension;
    }

    public void setGoExtension(boolean goExtension) {
        isGoExtension = goExtension;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public AppSinglePaymentDto getPaymentDto() {
        return mPaymentDto;
    }

    public void setPaymentDto(AppSinglePaymentDto paymentDto) {
        mPaymentDto = paymentDto;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String toastStr) {
        mToastStr = toastStr;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }


}
