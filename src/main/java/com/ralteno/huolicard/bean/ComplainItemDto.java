package com.ralteno.huolicard.bean;

/**
 * One complaint in the list of my complaints.
 */
public class ComplainItemDto {

    private String id;
    private String orderNumber;
    private String feedbackContent;

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }
}
