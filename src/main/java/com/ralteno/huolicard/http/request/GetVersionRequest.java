package com.ralteno.huolicard.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * Version-check body; appType is always 2 and the store channel comes from the caller.
 */
public class GetVersionRequest extends Request {

    @SerializedName("appType")
    private int mAppType = 2;

    @SerializedName("storeNameChannel")
    private String mStoreNameChannel;

    public GetVersionRequest(String channelName) {
        mStoreNameChannel = channelName;
    }
}
