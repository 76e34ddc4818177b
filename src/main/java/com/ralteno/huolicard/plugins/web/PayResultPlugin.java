/*
 * Maps the pay result string to a navigation step: empty input gives null and "fail" gives FINISH.
 */
package com.ralteno.huolicard.plugins.web;

import android.text.TextUtils;

import com.ralteno.huolicard.plugins.PluginConstant;
import com.ralteno.huolicard.plugins.response.BaseResponse;

public class PayResultPlugin extends WebPlugin<String> {
	public PayResultPlugin() {
		super();
		setAction(PluginConstant.ACTION_PAY_RESULT);
	}

	@Override
	public BaseResponse execute(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		BaseResponse response = new BaseResponse();
		if (data.equals("success")) {
			// This is the same value as the response's default, so every non-empty result other
			// than "fail" ends at REDIRECT_HOME_0.
			response.setHandlerId(PluginConstant.REDIRECT_HOME_0);
		} else if (data.equals("fail")){
			response.setHandlerId(PluginConstant.FINISH);
		}
		return response;
	}
}
