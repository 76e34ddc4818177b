/*
 * A node of the product category tree, with a name, an icon, its activity banner and an array of
 * child nodes of the same type.
 */
package com.ralteno.huolicard.bean;

/**
 * A product category with its sub-categories and its activity.
 */
public class MallTypeTreeDto {

    private String name;
    private String icon;
    /**
     * Sub-categories of the same type; only the data sets how deep the tree goes.
     */
    private MallTypeTreeDto[] children;
    private ProCategoryActivityDto categoryActivityDto;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public MallTypeTreeDto[] getChildren() {
        return children;
    }

    public ProCategoryActivityDto getCategoryActivityDto() {
        return categoryActivityDto;
    }
}
