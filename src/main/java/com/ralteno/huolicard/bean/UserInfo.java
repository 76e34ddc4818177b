/*
 * Holds the account summary as read from a reply: contact fields, invite code, star level, counts
 * of goods not yet paid for and not yet received, and the repayment state. starLevel is a boxed
 * Integer and may be null, while the int counts default to 0 when absent. Two repayment amounts
 * sit side by side, mallRepayMoney as text and repayMoney as a BigDecimal, and either may be null.
 */
package com.ralteno.huolicard.bean;

import java.math.BigDecimal;

/**
 * The logged-in user's account summary.
 */
public class UserInfo {

    private String phone;
    private String phoneNormal;
    private String name;
    private String inviteCode;
    private Integer starLevel;
    private int unPayGoods;
    private int unReceiveGoods;
    private boolean repayment;
    private String mallRepayMoney;
    private BigDecimal repayMoney;

    /**
     * The phone as shown, partly masked.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * The phone in full.
     */
    public String getPhoneNormal() {
        return phoneNormal;
    }

    public String getName() {
        return name;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public int getUnPayGoods() {
        return unPayGoods;
    }

    public int getUnReceiveGoods() {
        return unReceiveGoods;
    }

    /**
     * Whether a loan is being repaid.
     */
    public boolean isRepayment() {
        return repayment;
    }

    public String getMallRepayMoney() {
        return mallRepayMoney;
    }

    public BigDecimal getRepayMoney() {
        return repayMoney;
    }
}
