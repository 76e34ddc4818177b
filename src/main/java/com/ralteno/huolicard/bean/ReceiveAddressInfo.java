package com.ralteno.huolicard.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A receiving address. The area ids run from province (receiveAreaId) to town (receiveAreaId4);
 * "0" or empty for a level the address lacks.
 */
public class ReceiveAddressInfo implements Serializable {

    private String id;
    private String receiveName;
    private String receivePhone;
    /**
     * The region names, e.g. "广东省 深圳市 南山区".
     */
    private String receiveArea;
    private String receiveAddress;
    private String receiveAreaId;
    private String receiveAreaId2;
    private String receiveAreaId3;
    private String receiveAreaId4;
    /**
     * True for the default address (the key "default" is a Java word).
     */
    @SerializedName("default")
    private Boolean isDefault;

    public String getId() {
        return id;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveAreaId() {
        return receiveAreaId;
    }

    public String getReceiveAreaId2() {
        return receiveAreaId2;
    }

    public String getReceiveAreaId3() {
        return receiveAreaId3;
    }

    public String getReceiveAreaId4() {
        return receiveAreaId4;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    /**
     * The deepest area id that is set (not empty or "0"), else receiveAreaId: the region the
     * freight is asked for.
     */
    public String getDeepestAreaId() {
        String regionId = receiveAreaId;
        for (String id : new String[]{receiveAreaId2, receiveAreaId3, receiveAreaId4}) {
            if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                regionId = id;
            }
        }
        return regionId;
    }
}
