package com.ralteno.huolicard.bean;

/**
 * A full-reduction coupon; received tells whether the user has it.
 */
public class MallFullCutCouponsDetailDto {

    private String id;
    private String amount;
    private String description;
    private boolean received;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public boolean isReceived() {
        return received;
    }
}
