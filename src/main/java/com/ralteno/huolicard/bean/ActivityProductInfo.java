package com.ralteno.huolicard.bean;

/**
 * A product of a sale activity, such as a flash sale.
 */
public class ActivityProductInfo {

    private String skuId;
    private String name;
    private String img;
    private String price;
    private String activityPrice;

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getActivityPrice() {
        return activityPrice;
    }
}
