package com.ralteno.huolicard.bean;

/**
 * A province, city, area or town.
 */
public class RegionInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
