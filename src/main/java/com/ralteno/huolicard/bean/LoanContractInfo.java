/*
 * Groups a banner (image, title and link) with a list of products shown while a loan is paid out.
 * Each product is a nested LoanContractProductInfo that has only getters.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * The banner and products shown while a loan is paid out.
 */
public class LoanContractInfo {

    private String bannerImg;
    private String bannerTitle;
    private String bannerUrl;
    /**
     * Null until set; getContractProducts hands out this list itself, not a copy.
     */
    private List<LoanContractProductInfo> contractProducts;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<LoanContractProductInfo> getContractProducts() {
        return contractProducts;
    }

    /**
     * One product offered beside the contract: its picture, its name, its price as text and the
     * spec id linked to it.
     */
    public static class LoanContractProductInfo {

        private String smallImg;
        private String productName;
        private String price;
        private String specId;

        public String getSmallImg() {
            return smallImg;
        }

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getSpecId() {
            return specId;
        }
    }
}
