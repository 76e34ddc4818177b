package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * A special activity block of the mall home.
 */
public class SpecialIndexDto {

    private String activityId;
    private String name;
    private List<SpecialIndexProductDto> specialIndexProducts;

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public List<SpecialIndexProductDto> getSpecialIndexProducts() {
        return specialIndexProducts;
    }

    /**
     * A product picture of the block.
     */
    public static class SpecialIndexProductDto {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
