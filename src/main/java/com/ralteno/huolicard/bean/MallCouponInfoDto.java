package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * The mall coupon a loan needs bought before the money is taken; status 0 means not bought.
 */
public class MallCouponInfoDto implements Serializable {

    private int status;
    private String couponAmount;
    private int validityDay;
    private String payAmount;
    /**
     * Lines joined by '&'.
     */
    private String introduce;
    private String orderNo;

    public int getStatus() {
        return status;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
