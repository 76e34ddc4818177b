/*
 * Carries one repayment coupon as four read-only text values: its id, name, amount and end date.
 * No method here changes them once the object is filled.
 */
package com.ralteno.huolicard.bean;

/**
 * A repayment coupon the user can use.
 */
public class CouponsDetailDto {

    private String discountId;
    private String name;
    private String amount;
    private String endDate;

    public String getDiscountId() {
        return discountId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getEndDate() {
        return endDate;
    }
}
