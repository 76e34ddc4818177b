/*
 * Holds one virtual product of the recharge center: its id, image, name and price, all as
 * read-only text.
 */
package com.ralteno.huolicard.bean;

/**
 * A virtual product of the recharge center.
 */
public class ProductVirtualSampleDto {

    private String id;
    private String proImage;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getProImage() {
        return proImage;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
