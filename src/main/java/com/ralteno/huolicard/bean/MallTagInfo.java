/*
 * Holds one product tag of a mall activity: its id, display name, code and image, all as read-only
 * text.
 */
package com.ralteno.huolicard.bean;

/**
 * A product tag of a mall activity.
 */
public class MallTagInfo {

    private String id;
    private String tagName;
    private String tagCode;
    private String tagImg;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagImg() {
        return tagImg;
    }
}
