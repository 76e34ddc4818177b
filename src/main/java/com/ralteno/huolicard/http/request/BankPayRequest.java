/*
 * Payment request body; terminalType is always 1 and the other four fields come from the
 * constructor or setters.
 */
package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

public class BankPayRequest extends Request {

    @SerializedName("terminalType")
    private int mTerminalType = 1;

    @SerializedName("orderId")
    private String mOrderId;

    @SerializedName("payType")
    private int mPayType;

    /**
     * No getter or setter, so only the four-argument constructor sets it.
     */
    @SerializedName("distributeId")
    private String mDistributeId;

    @SerializedName("payMoney")
    private String mPayMoney;

    /**
     * Leaves the strings null and payType 0.
     */
    public BankPayRequest() {
    }

    public BankPayRequest(String orderId, int payType, String distributeId, String payMoney) {
        mOrderId = orderId;
        mPayType = payType;
        mDistributeId = distributeId;
        mPayMoney = payMoney;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public String getPayMoney() {
        return mPayMoney;
    }

    public void setPayMoney(String payMoney) {
        mPayMoney = payMoney;
    }
}
