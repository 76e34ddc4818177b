/*
 * Holds a mall activity's id, name, inner banner image, a first flag, a message and the array of
 * its product tags.
 */
package com.ralteno.huolicard.bean;

/**
 * A mall activity: its banner, notice and product tags.
 */
public class MallIndexActivityInfo {

    private String id;
    private String name;
    private String innerImg;
    /**
     * A primitive flag, so it reads false when never set.
     */
    private boolean first;
    private String msg;
    /**
     * Null when never set; the getter hands out this array itself.
     */
    private MallTagInfo[] tagList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInnerImg() {
        return innerImg;
    }

    public boolean isFirst() {
        return first;
    }

    public String getMsg() {
        return msg;
    }

    public MallTagInfo[] getTagList() {
        return tagList;
    }
}
