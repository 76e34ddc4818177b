/*
 * Holds one after-sales application: its id, its bill number and product line, a numeric state
 * with its text, and the creation time and memo. It also holds the return tracking company and
 * number, and the name, id card, bank number, opening bank and phone fields. It is Serializable,
 * as is its ProductBillDto, so the whole record can be passed along.
 */
package com.ralteno.huolicard.bean;

import java.io.Serializable;

/**
 * An after-sales application with its review result and the return details.
 */
public class ServiceRecordInfo implements Serializable {

    private String id;
    private String billNo;
    /**
     * The product line this application is about, which carries its own after-sales count.
     */
    private ProductBillDto productBillDto;
    /**
     * 0 not reviewed yet; 2 and 3 approved, 3 waiting for the return shipping.
     */
    private int state;
    /**
     * The text form of state, so a view need not map the code itself.
     */
    private String stateStr;
    private String createTimeStr;
    private String memo;
    /**
     * The return shipment's company and number, both as text.
     */
    private String trackingCompany;
    private String trackingNumber;
    private String name;
    /**
     * Account details kept as plain text, with no masking or checks in this class.
     */
    private String idCard;
    private String bankNo;
    private String openBank;
    private String openPhone;

    public String getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    public ProductBillDto getProductBillDto() {
        return productBillDto;
    }

    public int getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getMemo() {
        return memo;
    }

    public String getTrackingCompany() {
        return trackingCompany;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getOpenPhone() {
        return openPhone;
    }
}
