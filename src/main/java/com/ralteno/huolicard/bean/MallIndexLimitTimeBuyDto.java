package com.ralteno.huolicard.bean;

/**
 * A flash sale block: its name, the seconds left and its products.
 */
public class MallIndexLimitTimeBuyDto {

    private String name;
    private long second;
    private MallIndexProductDto[] productList;

    public String getName() {
        return name;
    }

    public long getSecond() {
        return second;
    }

    public MallIndexProductDto[] getProductList() {
        return productList;
    }
}
