/*
 * Holds a shopping cart or an order's products: a selected item count and one
 * ShoppingCartProductInfo line per SKU. Both classes are Serializable and, unlike most beans here,
 * have a setter for every field, so code can build or edit a cart in place.
 */
package com.ralteno.huolicard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The shopping cart, or the products of an order: the number of items and one line per SKU.
 */
public class ShoppingCartInfo implements Serializable {

    /**
     * An int kept apart from skuList; nothing here keeps it equal to the sum of the lines' skuNum,
     * so callers must update both.
     */
    private int selectedNum;
    private List<ShoppingCartProductInfo> skuList;

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public List<ShoppingCartProductInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ShoppingCartProductInfo> skuList) {
        this.skuList = skuList;
    }

    /**
     * One SKU line: its id, name, quantity, spec name, price and image.
     */
    public static class ShoppingCartProductInfo implements Serializable {

        /**
         * Boxed types, so skuId, skuNum and price can be null; unboxing a null one throws a
         * NullPointerException.
         */
        private Integer skuId;
        private String skuName;
        private Integer skuNum;
        private String specName;
        /**
         * A Float, while other beans keep prices as text.
         */
        private Float price;
        private String skuImg;

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public Integer getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(Integer skuNum) {
            this.skuNum = skuNum;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public String getSkuImg() {
            return skuImg;
        }

        public void setSkuImg(String skuImg) {
            this.skuImg = skuImg;
        }
    }
}
