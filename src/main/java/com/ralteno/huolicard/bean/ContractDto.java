package com.ralteno.huolicard.bean;

/**
 * The address of an order's contract PDF.
 */
public class ContractDto {

    private String url;

    public String getUrl() {
        return url;
    }
}
