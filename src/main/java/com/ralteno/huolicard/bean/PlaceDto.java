package com.ralteno.huolicard.bean;

/**
 * A loan purpose to choose from.
 */
public class PlaceDto {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
