package com.ralteno.huolicard.bean;

/**
 * Whether every product of a bill is still on sale, and why not.
 */
public class ProductStatusCheckDto {

    private boolean productsStatus;
    private String msg;

    public boolean isProductsStatus() {
        return productsStatus;
    }

    public String getMsg() {
        return msg;
    }
}
