package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Login body that sends the phone and code together with store code, password, bqsKey, lon, lat
 * and giftPage. Only the phone and code have accessors; the other six fields are fixed by the
 * constructor.
 */
public class VerifyCodeLoginRequest extends Request {

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("code")
    private String mCode;

    @SerializedName("appStoreCode")
    private String appStoreCode;

    @SerializedName("password")
    private String password;

    @SerializedName("bqsKey")
    private String bqsKey;

    @SerializedName("lon")
    private String lon;

    /**
     * Coordinates are kept as text, passed through as given.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("giftPage")
    private int giftPage;

    public VerifyCodeLoginRequest(String mobile, String code, String appCs, String password, String bqsKey, String lon, String lat, int giftPage) {
        mMobile = mobile;
        mCode = code;
        appStoreCode = appCs;
        this.password = password;
        this.bqsKey = bqsKey;
        this.lon = lon;
        this.lat = lat;
        this.giftPage = giftPage;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }
}
