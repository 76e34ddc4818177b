package com.ralteno.huolicard.bean;

/**
 * The cart count and the search box hint.
 */
public class ShoppingCartNumInfo {

    private String count;
    private String search;

    public String getCount() {
        return count;
    }

    public String getSearch() {
        return search;
    }
}
