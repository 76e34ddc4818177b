package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Authorization body pairing an order id with an auth channel string; both can be replaced through
 * setters.
 */
public class TaobaoAuthRequest extends Request {
    @SerializedName("orderId")
    private String mOrderId;

    @SerializedName("authChannel")
    private String mAuthChannel;

    public TaobaoAuthRequest(String orderId, String authChannel) {
        mOrderId = orderId;
        mAuthChannel = authChannel;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getAuthChannel() {
        return mAuthChannel;
    }

    public void setAuthChannel(String authChannel) {
        mAuthChannel = authChannel;
    }
}
