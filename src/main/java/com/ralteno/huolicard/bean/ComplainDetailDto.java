/*
 * Holds one complaint for display: its order number and text, the image list and a status code
 * from 1 to 3. It also holds three time strings, one for each step.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * A complaint with its images and the times of its steps: status 1 submitted, 2 handling,
 * 3 done.
 */
public class ComplainDetailDto {

    private String orderNumber;
    private String feedbackContent;
    private List<String> images;
    private int status;
    private String createTimeToString;
    private String handlingTime;
    private String updateTime;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public List<String> getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTimeToString() {
        return createTimeToString;
    }

    public String getHandlingTime() {
        return handlingTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
