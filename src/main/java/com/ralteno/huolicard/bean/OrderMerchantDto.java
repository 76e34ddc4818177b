/*
 * Holds one loan order for the list rows: its id, merchant name, borrowed amount, submit time and
 * status text, all as read-only strings.
 */
package com.ralteno.huolicard.bean;

/**
 * A loan order in the order and record lists.
 */
public class OrderMerchantDto {

    private String orderId;
    private String merchantName;
    private String borrowAmount;
    private String submitTime;
    /**
     * The status already comes as text, so no code mapping is needed.
     */
    private String statusStr;

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
