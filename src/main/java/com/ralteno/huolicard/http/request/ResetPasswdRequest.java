package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Password-change body carrying the old and new password, fixed at construction.
 */
public class ResetPasswdRequest extends Request {

    @SerializedName("oldPassword")
    private String mOldPasswd;

    @SerializedName("newPassword")
    private String mNewPasswd;

    public ResetPasswdRequest(String oldPasswd, String newPasswd) {
        mOldPasswd = oldPasswd;
        mNewPasswd = newPasswd;
    }
}
