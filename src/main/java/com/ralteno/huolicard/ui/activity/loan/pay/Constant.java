package com.ralteno.huolicard.ui.activity.loan.pay;

/**
 * Pay type values; PaymentActivity compares getPayType() with 0 for single.
 */
public class Constant {
    public static final int KEY_PAYMENT_TYPE_SINGLE = 0;
    public static final int KEY_PAYMENT_TYPE_MULTI = 1;
}
