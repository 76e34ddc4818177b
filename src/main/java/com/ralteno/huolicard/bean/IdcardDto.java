package com.ralteno.huolicard.bean;

/**
 * The user's name and id-card number, as known to the mall.
 */
public class IdcardDto {

    private String realName;
    private String idcardCode;

    public String getRealName() {
        return realName;
    }

    public String getIdcardCode() {
        return idcardCode;
    }
}
