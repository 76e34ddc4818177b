/*
 * Holds one spec of a product: its id, its name, its sell price as text and an int sale status
 * that reads 0 when unset.
 */
package com.ralteno.huolicard.bean;

/**
 * A spec of a product.
 */
public class ProductSpecDto {

    private String id;
    private String name;
    private String sellPrice;
    private int prodStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getProdStatus() {
        return prodStatus;
    }
}
