package com.ralteno.huolicard.bean;

/**
 * A search of the user.
 */
public class SearchHistoryDto {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
