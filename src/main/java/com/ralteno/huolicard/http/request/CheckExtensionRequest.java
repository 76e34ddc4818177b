package com.ralteno.huolicard.http.request;

/**
 * Fixes payType to 2 and leaves distributeId and payMoney null.
 */
public class CheckExtensionRequest extends BankPayRequest {
    public CheckExtensionRequest(String orderId) {
        super(orderId, 2, null, null);
    }
}
