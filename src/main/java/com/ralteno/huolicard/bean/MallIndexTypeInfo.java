package com.ralteno.huolicard.bean;

/**
 * A zone of the mall home grid; one without an activity opens the categories.
 */
public class MallIndexTypeInfo {

    private String img;
    private String name;
    private String activityId;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getActivityId() {
        return activityId;
    }
}
