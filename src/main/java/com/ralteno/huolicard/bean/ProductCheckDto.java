package com.ralteno.huolicard.bean;

/**
 * The freight of an order's products to an address.
 */
public class ProductCheckDto {

    private String freight;

    public String getFreight() {
        return freight;
    }
}
