package com.ralteno.huolicard.bean;

/**
 * The address of a signed loan contract.
 */
public class CreditContractBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
