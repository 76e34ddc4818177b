package com.ralteno.huolicard.http.response;

import cn.waterelephant.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply: the session token and whether this is the user's first login.
 */
public class TokenResponse extends LibObject {

    @SerializedName("token")
    private String mToken;

    @SerializedName("firstLogin")
    private boolean mFirstLogin;

    public String getToken() {
        return mToken;
    }

    public boolean getFirstLogin() {
        return mFirstLogin;
    }
}
