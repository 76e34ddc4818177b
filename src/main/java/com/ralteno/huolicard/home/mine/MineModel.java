/*
 * Plain state holder shared by MinePresenter, which writes it after network calls, and
 * MineFragment01, which reads it when redrawing. It carries the attach and loading flags, the user
 * and credit-order results, a toast text, and a borrow count and total.
 */
package com.ralteno.huolicard.home.mine;

import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.UserInfo;

import java.math.BigDecimal;

public class MineModel implements IMine.IMineModel {

    private String mToastStr;

    public boolean isAttach() {
        return isAttach;
    }

    public void setAttach(boolean attach) {
        isAttach = attach;
    }

    /**
     * Stays false until the fragment's onAttach sets it; while it is false the fragment ignores
     * redraws.
     */
    private boolean isAttach = false;

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    private boolean isShowLoading = false;

    public String getToastStr() {
        return mToastStr;
    }

    public void setToastStr(String mToastStr) {
        this.mToastStr = mToastStr;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }


    private UserInfo mUserInfo;
    private MerchantOrderInfo merchantInfo;

    public MerchantOrderInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantOrderInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }


    /**
     * The count starts at 1 and the total at zero, so both getters return a value before any
     * setter runs.
     */
    private int mBorrowCount = 1;

    public void setBorrowCount(int mBorrowCount) {
        this.mBorrowCount = mBorrowCount;
    }

    public int getBorrowCount() {
        return mBorrowCount;
    }

    public BigDecimal getBorrowTotalMoney() {
        return mBorrowTotalMoney;
    }

    public void setBorrowTotalMoney(BigDecimal mBorrowTotalMoney) {
        this.mBorrowTotalMoney = mBorrowTotalMoney;
    }

    private BigDecimal mBorrowTotalMoney = new BigDecimal(0);

}
