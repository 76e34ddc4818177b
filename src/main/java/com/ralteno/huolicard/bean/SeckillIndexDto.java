package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The flash sale block of the mall home: its name, the seconds left and its products.
 */
public class SeckillIndexDto {

    private String name;
    private long second;
    private List<SeckillIndexProductDto> seckillIndexProduct;

    public String getName() {
        return name;
    }

    public long getSecond() {
        return second;
    }

    public List<SeckillIndexProductDto> getSeckillIndexProduct() {
        return seckillIndexProduct;
    }

    /**
     * A flash sale product.
     */
    public static class SeckillIndexProductDto {
        private String img;
        private String activityPrice;
        private String price;

        public String getImg() {
            return img;
        }

        public String getActivityPrice() {
            return activityPrice;
        }

        public String getPrice() {
            return price;
        }
    }
}
