/*
 * Describes the instalment credit line: product and credit ids, product and merchant names, the
 * high and usable limits, the list of periods and a display status.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The instalment credit line: its limits, periods and state.
 */
public class ProductsInstallmentDto {

    private String productId;
    private String creditId;
    private String productName;
    private String merchantName;
    /**
     * Text, like usableLimit below; neither limit is compared or parsed in this class.
     */
    private String highLimit;
    /**
     * Whole yuan, as text.
     */
    private String usableLimit;
    /**
     * The periods are strings, so a caller that needs numbers parses each one.
     */
    private List<String> periods;
    /**
     * An int code that reads 0 when never set.
     */
    private int showStatus;

    public String getProductId() {
        return productId;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getProductName() {
        return productName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getHighLimit() {
        return highLimit;
    }

    public String getUsableLimit() {
        return usableLimit;
    }

    public List<String> getPeriods() {
        return periods;
    }

    public int getShowStatus() {
        return showStatus;
    }
}
