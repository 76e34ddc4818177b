/*
 * Holds one product of a full-reduction activity as text fields: its ids, image, name, two prices
 * and spec id.
 */
package com.ralteno.huolicard.bean;

/**
 * A product of a full-reduction activity.
 */
public class MallFullCutProductDto {

    private String id;
    private String img;
    private String productName;
    /**
     * Kept apart from productPrice below. Both are text, and neither is parsed in this class.
     */
    private String price;
    private String productPrice;
    private String specId;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSpecId() {
        return specId;
    }
}
