/*
 * Holds mutable state for the mall screen as plain fields with getters and setters that do no
 * checking: whether loading is shown, a loading status, toast text, a merchant array and whether
 * the fragment is attached. MallFragment creates one instance, gives it to its Presenter, and
 * flips the attach flag in onAttach and onDetach.
 */
package com.ralteno.huolicard.home.mall;

import com.ralteno.huolicard.bean.OrderMerchantDto;
import com.ralteno.huolicard.constant.LoadingStatus;

class Data {
    private boolean isShowLoading = false;
    /**
     * Starts as LOADING until a setter replaces it.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;
    private String mToastStr;
    private OrderMerchantDto[] mOrderMerchantDtos;
    /**
     * MallFragment sets this true in onAttach and false in onDetach, and onRefreshView returns
     * early while it is false.
     */
    private boolean isAttach = false;

    public boolean isAttach() {
        return isAttach;
    }

    public void setAttach(boolean attach) {
        isAttach = attach;
    }

    public OrderMerchantDto[] getOrderMerchantDtos() {
        return mOrderMerchantDtos;
    }

    /**
     * Keeps the array reference as given, and null is accepted.
     */
    public void setOrderMerchantDtos(OrderMerchantDto[] orderMerchantDtos) {
        mOrderMerchantDtos = orderMerchantDtos;
    }

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String str) {
        mToastStr = str;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
