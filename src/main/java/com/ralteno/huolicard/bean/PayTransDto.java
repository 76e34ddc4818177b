/*
 * Holds a card transaction that waits for its SMS code: its transaction id, card id, trade date as
 * text and business number, all read-only.
 */
package com.ralteno.huolicard.bean;

/**
 * A card transaction waiting for its SMS code.
 */
public class PayTransDto {

    private String transId;
    private String cardId;
    private String tradeDate;
    private String businessNo;

    public String getTransId() {
        return transId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getBusinessNo() {
        return businessNo;
    }
}
