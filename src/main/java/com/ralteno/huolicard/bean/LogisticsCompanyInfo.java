package com.ralteno.huolicard.bean;

/**
 * A shipping company for returned goods.
 */
public class LogisticsCompanyInfo {

    private String name;

    public String getName() {
        return name;
    }
}
