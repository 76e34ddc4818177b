package com.ralteno.huolicard.bean;

/**
 * A slogan of the mall home.
 */
public class SloganListDto {

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
