/*
 * Carries one tag product's ids, picture, name and two prices, price and afterPrice, all kept as
 * unparsed strings; with getters only, the values are set by reflection, such as JSON parsing.
 */
package com.ralteno.huolicard.bean;

/**
 * A product of a navigation tag.
 */
public class TagProductDto {

    private String tagId;
    private String skuId;
    private String productImg;
    private String afterPrice;
    private String price;
    private String name;

    public String getTagId() {
        return tagId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
