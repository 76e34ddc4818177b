package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * One product line of a mall bill.
 */
public class ProductBillDto implements Serializable {

    private String mBillDetaiId;
    private String skuId;
    private String img;
    private String name;
    private String sellPrice;
    private int num;
    /**
     * How many of this line can still go to after-sales.
     */
    private int afterCnt;

    public String getmBillDetaiId() {
        return mBillDetaiId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getNum() {
        return num;
    }

    public int getAfterCnt() {
        return afterCnt;
    }
}
