/*
 * Carries app version data: a version string, an update flag and a download address, plus isLoan,
 * describe, switchOn and message. The three annotated fields use the named Gson keys, and the rest
 * map under their own names. One constructor fills only the three annotated fields, and the other
 * leaves everything at defaults.
 */
package com.ralteno.huolicard.bean;

import cn.waterelephant.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

/**
 * {@desc 版本信息对象 }
 */
public class VersionDto extends LibObject {

    @SerializedName("appVersion")
    private String mAppVersion;

    /**
     * This is a boxed Integer, so it is null when the key is absent, and unboxing it into an int
     * would then throw NullPointerException.
     */
    @SerializedName("needUpdate")
    private Integer mNeedUpdate;

    @SerializedName("downLoadUrl")
    private String mDownloadUrl;

    /**
     * Not set by the three-argument constructor. Only switchOn has an accessor.
     */
    private int isLoan;
    /**
     * Nothing in this class assigns describe, switchOn or message, so they keep their defaults
     * unless a reflective mapper such as Gson fills them.
     */
    private String describe;
    private int switchOn;
    private String message;

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    public Integer getNeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(Integer mNeedUpdate) {
        this.mNeedUpdate = mNeedUpdate;
    }

    public int getSwitchOn() {
        return switchOn;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public VersionDto(String mAppVersion, Integer mNeedUpdate, String mDownloadUrl) {
        this.mAppVersion = mAppVersion;
        this.mNeedUpdate = mNeedUpdate;
        this.mDownloadUrl = mDownloadUrl;
    }

    /**
     * Declaring the three-argument constructor removes Java's implicit default constructor, so
     * this one is needed for no-argument creation.
     */
    public VersionDto() {
    }
}
