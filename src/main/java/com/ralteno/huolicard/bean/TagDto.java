package com.ralteno.huolicard.bean;

/**
 * A navigation tag of the mall home.
 */
public class TagDto {

    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
