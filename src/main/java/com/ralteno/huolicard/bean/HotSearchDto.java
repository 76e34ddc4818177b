package com.ralteno.huolicard.bean;

/**
 * A hot search word.
 */
public class HotSearchDto {

    private String word;

    public String getWord() {
        return word;
    }
}
