/*
 * Holds what an order owes now and how it can be paid: the due amounts as text, the bank name and
 * the cardNoEnd value, and two flags for other ways to pay.
 */
package com.ralteno.huolicard.bean;

/**
 * What is due on an order now, amounts as text, and how it may be paid.
 */
public class RepayDetailStrDto {

    private String shouldRepayMoney;
    private String currentRepayMoneyStr;
    private String totalLeftRepayMoneyStr;
    private String bankName;
    private String cardNoEnd;
    /**
     * Primitive flags, so each reads false when its value is missing.
     */
    private boolean canUseAliPay;
    private boolean canUseWechatPay;

    public String getShouldRepayMoney() {
        return shouldRepayMoney;
    }

    public String getCurrentRepayMoneyStr() {
        return currentRepayMoneyStr;
    }

    public String getTotalLeftRepayMoneyStr() {
        return totalLeftRepayMoneyStr;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNoEnd() {
        return cardNoEnd;
    }

    public boolean isCanUseAliPay() {
        return canUseAliPay;
    }

    public boolean isCanUseWechatPay() {
        return canUseWechatPay;
    }
}
