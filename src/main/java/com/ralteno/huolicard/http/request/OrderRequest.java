package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body holding one order id, readable and replaceable after construction.
 */
public class OrderRequest extends Request {

    @SerializedName("orderId")
    private String mOrderId;

    public OrderRequest(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
