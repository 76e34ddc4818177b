/*
 * The result a web plugin returns. The handler id defaults to REDIRECT_HOME_0, so a response whose
 * id is never set routes to that step.
 */
package com.ralteno.huolicard.plugins.response;

import com.ralteno.huolicard.plugins.PluginConstant;

public class BaseResponse {
	private String mAction;
	private int mHandlerId = PluginConstant.REDIRECT_HOME_0;

	public String getAction() {
		return mAction;
	}

	public void setAction(String mAction) {
		this.mAction = mAction;
	}

	public int getHandlerId() {
		return mHandlerId;
	}

	public void setHandlerId(int handlerId) {
		this.mHandlerId = handlerId;
	}

}
