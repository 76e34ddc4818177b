package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * A mall bill: its number, total, state and product lines, and the address it ships to.
 */
public class MallOrderDto {

    private String id;
    private String no;
    private String totalPrice;
    /**
     * 0 waiting for payment, 2 shipped (waiting for receipt), 3 received.
     */
    private Integer state;
    private String stateStr;
    private List<ProductBillDto> productBillDtos;
    private ReceiveAddressInfo addressInfo;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public Integer getState() {
        return state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public List<ProductBillDto> getProductBillDtos() {
        return productBillDtos;
    }

    public ReceiveAddressInfo getAddressInfo() {
        return addressInfo;
    }
}
