/*
 * The base of a web plugin: an action key that PluginManager matches on, an optional typed data
 * slot, and execute, which turns a raw string into a BaseResponse.
 */
package com.ralteno.huolicard.plugins.web;

import com.ralteno.huolicard.plugins.response.BaseResponse;

public abstract class WebPlugin<T> {
	private String mAction;
	private T mData;

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public T getData() {
		return mData;
	}

	public void setData(T data) {
		this.mData = data;
	}

	public abstract BaseResponse execute(String data);
}
