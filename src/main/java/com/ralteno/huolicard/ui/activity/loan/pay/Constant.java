package com.ralteno.huolicard.ui.activity.loan.pay;

/**
 * Values of the "payType" extra of PaymentActivity and RepaymentOnceActivity.
 */
public class Constant {
    public static final int KEY_PAYMENT_TYPE_SINGLE = 0;
    public static final int KEY_PAYMENT_TYPE_MULTI = 1;
}
