package com.ralteno.huolicard.bean;

/**
 * A product tag of a full-reduction activity.
 */
public class MallFullCutTagDto {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
