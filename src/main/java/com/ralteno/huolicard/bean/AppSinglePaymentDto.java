package com.ralteno.huolicard.bean;

/**
 * A single-period repayment plan; kept whole, no field is read yet.
 */
public class AppSinglePaymentDto {
}
