package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Same fields as BankPayRequest with payChannel 5 added to every instance.
 */
public class CheckAliPayRequest extends BankPayRequest {

    @SerializedName("payChannel")
    private int mPayChannel = 5;

    public CheckAliPayRequest() {
    }

    public CheckAliPayRequest(String orderId, int payType, String distributeId, String payMoney) {
        super(orderId, payType, distributeId, payMoney);
    }

}
