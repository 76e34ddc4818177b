package com.ralteno.huolicard.bean;

/**
 * A mall coupon that an order can use.
 */
public class MallCouponsDto {

    private String name;
    /**
     * A number in yuan, as text.
     */
    private String amount;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
