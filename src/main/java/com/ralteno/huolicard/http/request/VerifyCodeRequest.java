package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Verification-code body with phone, code and an int type, each readable and replaceable through
 * accessors.
 */
public class VerifyCodeRequest extends Request {

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("code")
    private String mCode;

    @SerializedName("type")
    private int type;

    private String verifyKey;

    public VerifyCodeRequest(String mobile, String code, int type, String verifyKey) {
        mMobile = mobile;
        mCode = code;
        this.type = type;
        this.verifyKey = verifyKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }
}
