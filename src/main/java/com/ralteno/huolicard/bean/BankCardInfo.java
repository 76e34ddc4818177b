package com.ralteno.huolicard.bean;

/**
 * The user's bound bank card, shown on the my-bank-card screen.
 */
public class BankCardInfo {

    private Boolean hasBindCard;
    private String bankImageUrl;
    private String bankName;
    private String cardNo;

    public Boolean getHasBindCard() {
        return hasBindCard;
    }

    public String getBankImageUrl() {
        return bankImageUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
