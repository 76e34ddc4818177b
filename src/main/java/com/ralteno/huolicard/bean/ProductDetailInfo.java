/*
 * Gathers what the product details page needs: the owner id, the activity price and image, the
 * instalment flag and one-period price, the default instalment plan, and the list of specs.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * A product as its details page needs it.
 */
public class ProductDetailInfo {

    private int ownerId;
    /**
     * Held as a float, while the other prices in this class are text.
     */
    private float activityPrice;
    private String prodImg;
    /**
     * An int flag rather than a boolean, so it reads 0 when never set.
     */
    private int isInstallment;
    private String installmentOneprice;
    private ProductInstallmentDto productInstallmentDto;
    private List<ProductSpecDto> specList;

    public int getOwnerId() {
        return ownerId;
    }

    public float getActivityPrice() {
        return activityPrice;
    }

    public String getProdImg() {
        return prodImg;
    }

    public int getIsInstallment() {
        return isInstallment;
    }

    public String getInstallmentOneprice() {
        return installmentOneprice;
    }

    public ProductInstallmentDto getProductInstallmentDto() {
        return productInstallmentDto;
    }

    public List<ProductSpecDto> getSpecList() {
        return specList;
    }

    /**
     * The default instalment plan.
     */
    public static class ProductInstallmentDto {
        /**
         * The default marker, unit and price of this plan are all text, with no parsing here.
         */
        private String isDefault;
        private String unit;
        private String price;

        public String getIsDefault() {
            return isDefault;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }
    }
}
