package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Login body pairing the phone, sent as "phone", with the password; both can be replaced after
 * construction through setters.
 */
public class PasswdLoginRequest extends Request {

    @SerializedName("phone")
    private String mMobile;

    @SerializedName("password")
    private String mPasswd;

    public PasswdLoginRequest(String mobile, String passwd) {
        mMobile = mobile;
        mPasswd = passwd;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String passwd) {
        mPasswd = passwd;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }
}
