package com.ralteno.huolicard.bean;

/**
 * A product of a sale activity, such as a flash sale: a mall product with its activity price.
 */
public class ActivityProductInfo extends MallIndexProductDto {

    private String activityPrice;

    public String getActivityPrice() {
        return activityPrice;
    }
}
