/*
 * Represents one product cell used in the mall lists and activity blocks, with ids, image, name
 * and two prices as text. Unlike most beans here it has setters, so code can build or change a
 * cell.
 */
package com.ralteno.huolicard.bean;

/**
 * A product cell of the mall lists and activity blocks.
 */
public class MallIndexProductDto {

    private String id;
    private String skuId;
    /**
     * The only field with no setter, so a cell built through the setters leaves it null.
     */
    private String activityId;
    private String img;
    private String name;
    private String price;
    private String originalPrice;

    public String getId() {
        return id;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Each setter just stores its value, with no check or conversion; prices stay text.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}
