/*
 * Carries the number, repayment date and amount due of one period, with getters only, so the
 * values are set by reflection, such as a JSON parser, and stay as unparsed text.
 */
package com.ralteno.huolicard.bean;

/**
 * One period of a repayment plan.
 */
public class StagingDetailDto {

    private int number;
    private String repaymentDate;
    private String perTotalAmount;

    public int getNumber() {
        return number;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getPerTotalAmount() {
        return perTotalAmount;
    }
}
