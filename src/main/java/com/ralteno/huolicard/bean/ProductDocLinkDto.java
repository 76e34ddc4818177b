package com.ralteno.huolicard.bean;

/**
 * A product's sale status: 1 on sale.
 */
public class ProductDocLinkDto {

    private Integer prodStatus;

    public Integer getProdStatus() {
        return prodStatus;
    }
}
