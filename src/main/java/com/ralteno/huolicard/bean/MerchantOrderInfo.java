/*
 * Holds the user's credit line and current loan order as ids and text amounts, plus two int status
 * codes. It is Serializable. orderId and status are the only fields that can be changed after it
 * is built.
 */
package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * The user's credit line and current loan order, whose status picks the loan screen.
 */
public class MerchantOrderInfo implements Serializable {

    private String id;
    private String creditNo;
    private String borrowerId;
    private String creditAmount;
    private String orderId;
    /**
     * orderStatus has no setter while status does; each reads 0 when not set.
     */
    private int orderStatus;
    private int status;

    public String getId() {
        return id;
    }

    public String getCreditNo() {
        return creditNo;
    }

    public String getBorrowerId() {
        return borrowerId;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
