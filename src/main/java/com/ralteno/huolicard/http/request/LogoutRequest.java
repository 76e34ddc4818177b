package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Carries the token in the body under "loginToken", alongside the header HttpUtils adds.
 */
public class LogoutRequest extends Request {

    @SerializedName("loginToken")
    private String mToken;

    public LogoutRequest(String token) {
        mToken = token;
    }
}
