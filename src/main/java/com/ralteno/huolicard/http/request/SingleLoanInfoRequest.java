package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body holding one order id, fixed at construction.
 */
public class SingleLoanInfoRequest extends Request {

    @SerializedName("orderId")
    private String mOrderId;

    public SingleLoanInfoRequest(String orderId) {
        mOrderId = orderId;
    }
}
