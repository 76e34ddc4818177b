/*
 * Base of every request body: channelId 1, the city read from SharedPreferences each time one is
 * built, and a mobileSeq chosen by build environment.
 */
package com.ralteno.huolicard.http.request;

import cn.waterelephant.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.util.SharedPreferencesUtils;

import java.util.Random;

public class Request extends LibObject {

    @SerializedName("channelId")
    private int mChannel = 1;

    @SerializedName("city")
    private String mCity = SharedPreferencesUtils.getString("city");

    @SerializedName("mobileSeq")
    private String mDeviceSeq;

    public Request() {
        if (!Global.getReleaseEnv().equals(Global.BUILD_ENV.PUBLISH)
                && !Global.getReleaseEnv().equals(Global.BUILD_ENV.PRE_PUBLISH)) {
            // A fixed seed makes nextInt return the same number each time, so every request
            // outside PUBLISH and PRE_PUBLISH carries one constant value.
            mDeviceSeq = String.valueOf(new Random(123123123L).nextInt());
        } else {
            mDeviceSeq = SharedPreferencesUtils.getString("deviceId");
        }
    }

    public String getDeviceSeq() {
        return mDeviceSeq;
    }

    public void setDeviceSeq(String deviceSeq) {
        mDeviceSeq = deviceSeq;
    }
}
