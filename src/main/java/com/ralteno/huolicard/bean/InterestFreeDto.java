/*
 * Holds the banner image and the list of tags for the instalment goods page. Each tag pairs an id
 * with a display name.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The instalment goods page's banner and tags.
 */
public class InterestFreeDto {

    private String titleImg;
    private List<Tag> tagList;

    public String getTitleImg() {
        return titleImg;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    /**
     * One tag of the page; both of its fields are text and have no setters.
     */
    public static class Tag {

        private String id;
        private String tagName;

        public String getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
