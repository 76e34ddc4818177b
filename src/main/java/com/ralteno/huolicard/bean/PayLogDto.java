package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * The record of a mall payment.
 */
public class PayLogDto implements Serializable {

    private String transAmount;
    private String orderNo;
    /**
     * Milliseconds.
     */
    private long tradeDate;
    /**
     * "3" for a payment that went through before it could be cancelled.
     */
    private String status;

    public String getTransAmount() {
        return transAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public String getStatus() {
        return status;
    }
}
