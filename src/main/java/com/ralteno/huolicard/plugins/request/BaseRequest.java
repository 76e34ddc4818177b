/*
 * Carries an action name and a string payload, which Gson serializes under the keys "action" and
 * "data". Subclasses fix the action so it matches the plugin registered for it.
 */
package com.ralteno.huolicard.plugins.request;

import cn.waterelephant.lib.bean.LibObject;

import com.google.gson.annotations.SerializedName;

public class BaseRequest extends LibObject {
    @SerializedName("action")
	private String mAction;
    @SerializedName("data")
	private String mData;

	public BaseRequest() {
	}

	public BaseRequest(String action, String data) {
		super();
		this.mAction = action;
		this.mData = data;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		this.mData = data;
	}
}
