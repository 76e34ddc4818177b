package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback body with platform always 1; there are no setters, so every value is fixed at
 * construction.
 */
public class FeedbackRequest extends Request {

    @SerializedName("platform")
    private int platform = 1;

    @SerializedName("feedbackContent")
    private String mContent;

    @SerializedName("contactPhone")
    private String mContact;

    @SerializedName("type")
    private int mType;

    /**
     * All images travel in one string.
     */
    @SerializedName("images")
    private String images;

    public FeedbackRequest(String content, String contact, int type, String images) {
        mContent = content;
        mContact = contact;
        mType = type;
        this.images = images;
    }
}
