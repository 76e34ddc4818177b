/*
 * Holds the mutable state of the payment screen, one instance shared by PaymentActivity and the
 * Presenter it creates, with onRefreshView rendering from it. Several fields are one-shot signals:
 * isGoAlipay, mPayStatus, mToastStr and isGetCoupons. The activity acts on each of these and then
 * resets it to its idle value, so later redraws do not repeat the action. The location fields are
 * read from SharedPreferences only once, when the object is built.
 */
package com.ralteno.huolicard.ui.activity.loan.pay;

import com.ralteno.huolicard.bean.CouponsDetailDto;
import com.ralteno.huolicard.bean.RepayDetailStrDto;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.util.SharedPreferencesUtils;

public class Data {

    /**
     * When true, onRefreshView opens the coupon dialog and then sets this back to false.
     */
    private boolean isGetCoupons = false;
    /**
     * Controls the modal loading dialog. It is separate from mLoadingStatus, which switches the
     * full-page view between loading, content and retry.
     */
    private boolean isShowLoading = false;
    private String mPayFailReason;
    /**
     * -1 means no result is pending. onRefreshView resets it to -1 before opening the result page,
     * so each status is handled once.
     */
    private int mPayStatus = -1;//0-支付成功，1：支付失败，2：未知状态
    /**
     * When this is null the coupon dialog shows nothing.
     */
    private CouponsDetailDto[] mCoupons;
    /**
     * Null while no coupon is picked. Otherwise its discount id is sent as distributeId in the
     * Alipay page URL.
     */
    private CouponsDetailDto mChoosedCoupon;
    /**
     * Null until the order details load. It must be loaded before a bank payment result is shown,
     * because the result extras read its bank name and card digits.
     */
    private RepayDetailStrDto mResponse;
    /**
     * Boxed Float, so it stays null until it is set.
     */
    private Float mMaxMoney;
    private boolean isLeft = true;
    private boolean isTotal = false;
    /**
     * Holds one of the Constant payment types; initData sets it from the payType extra and falls
     * back to single when the extra is missing.
     */
    private int mPayType;
    /**
     * Pending message that onRefreshView shows once and then clears to null.
     */
    private String mToastStr;

    // 是否需要跳转支付宝支付
    private boolean isGoAlipay = false;
    // 0 银行卡
    private int mPayChannel = 0;

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getCity() {
        return mCity;
    }

    private String mLongitude;
    private String mLatitude;
    private String mCity;

    public LoadingStatus getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        mLoadingStatus = loadingStatus;
    }

    /**
     * Starts as LOADING, so the page shows its loading view until the status changes.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.LOADING;

    public boolean isGoAlipay() {
        return isGoAlipay;
    }

    public void setGoAlipay(boolean goAlipay) {
        isGoAlipay = goAlipay;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public void setPayStatus(int payStatus) {
        mPayStatus = payStatus;
    }

    public String getPayFailReason() {
        return mPayFailReason;
    }

    public void setPayFailReason(String payFailReason) {
        mPayFailReason = payFailReason;
    }

    public int getPayChannel() {
        return mPayChannel;
    }

    public void setPayChannel(int payChannel) {
        mPayChannel = payChannel;
    }

    /**
     * Location values are read once here, so later changes in SharedPreferences are not seen by
     * this instance.
     */
    public Data() {
        mLongitude = SharedPreferencesUtils.getString("longitude");
        mLatitude = SharedPreferencesUtils.getString("latitude");
        mCity = SharedPreferencesUtils.getString("city");
    }

    public boolean isGetCoupons() {
        return isGetCoupons;
    }

    public void setGetCoupons(boolean getCoupons) {
        isGetCoupons = getCoupons;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public CouponsDetailDto getChoosedCoupon() {
        return mChoosedCoupon;
    }

    public void setChoosedCoupon(CouponsDetailDto choosedCoupon) {
        mChoosedCoupon = choosedCoupon;
    }

    /**
     * Order id placed in the Alipay page URL. Bank payment reads the order id from CacheManager
     * instead.
     */
    private String mOrderId;

    public CouponsDetailDto[] getCoupons() {
        return mCoupons;
    }

    public void setCoupons(CouponsDetailDto[] coupons) {
        mCoupons = coupons;
    }

    public Float getMaxMoney() {
        return mMaxMoney;
    }

    public void setMaxMoney(Float maxMoney) {
        mMaxMoney = maxMoney;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isTotal() {
        return isTotal;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public RepayDetailStrDto getResponse() {
        return mResponse;
    }

    public void setResponse(RepayDetailStrDto response) {
        mResponse = response;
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
