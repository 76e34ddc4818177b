package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a repayment count, held as text, to the orderId from OrderRequest.
 */
public class OrderNewRequest extends OrderRequest {
    @SerializedName("repayNums")
    private String repayNums;

    public OrderNewRequest(String orderId, String nums) {
        super(orderId);
        repayNums = nums;
    }

    public String getRepayNums() {
        return repayNums;
    }

    public void setRepayNums(String repayNums) {
        this.repayNums = repayNums;
    }
}
