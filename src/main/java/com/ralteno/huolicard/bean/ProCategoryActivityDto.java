/*
 * Holds the banner of a category's activity: its image and the activity's id and name, all
 * read-only text.
 */
package com.ralteno.huolicard.bean;

/**
 * The activity banner of a category.
 */
public class ProCategoryActivityDto {

    private String image;
    private String id;
    private String name;

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
