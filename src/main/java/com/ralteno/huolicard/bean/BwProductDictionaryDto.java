package com.ralteno.huolicard.bean;

/**
 * The loan product's rates and terms.
 */
public class BwProductDictionaryDto {

    /**
     * A fraction per day, e.g. 0.005.
     */
    private double overdueFeeRate;
    /**
     * Days in one period.
     */
    private int pTerm;
    private float rateFundUtilization;
    private int daysExtensionOverdueLimit;

    public double getOverdueFeeRate() {
        return overdueFeeRate;
    }

    public int getpTerm() {
        return pTerm;
    }

    public float getRateFundUtilization() {
        return rateFundUtilization;
    }

    public int getDaysExtensionOverdueLimit() {
        return daysExtensionOverdueLimit;
    }
}
