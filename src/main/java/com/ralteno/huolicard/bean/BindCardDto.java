package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * A bank card bound for mall payment, or a bank the mall can bind.
 */
public class BindCardDto implements Serializable {

    private String cardId;
    private String bankName;
    private String bankCode;
    private String cardCodeSub;
    /**
     * "1" for the default card.
     */
    private String defaultFlag;

    public String getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardCodeSub() {
        return cardCodeSub;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }
}
