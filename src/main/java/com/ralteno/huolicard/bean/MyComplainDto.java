/*
 * Groups the user's complaints under one date: a date string and the list of complaint items for
 * that date.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The user's complaints of one date.
 */
public class MyComplainDto {

    private String date;
    private List<ComplainItemDto> simpleGroupList;

    public String getDate() {
        return date;
    }

    public List<ComplainItemDto> getSimpleGroupList() {
        return simpleGroupList;
    }
}
