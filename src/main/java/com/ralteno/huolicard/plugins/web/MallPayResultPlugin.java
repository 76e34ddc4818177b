/*
 * Maps the mall pay result string to a navigation step: empty input gives null, exactly "success"
 * gives MALL_PAY_SUCCESS_CALL_BACK, and "fail" gives FINISH.
 */
package com.ralteno.huolicard.plugins.web;

import android.text.TextUtils;

import com.ralteno.huolicard.plugins.PluginConstant;
import com.ralteno.huolicard.plugins.response.BaseResponse;

public class MallPayResultPlugin extends WebPlugin<String> {
	public MallPayResultPlugin() {
		super();
		setAction(PluginConstant.ACTION_MALL_PAY_RESULT);
	}

	@Override
	public BaseResponse execute(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		// Any other non-empty value, such as "SUCCESS", keeps the default handler id 0.
		BaseResponse response = new BaseResponse();
		if (data.equals("success")) {//支付成功
			response.setHandlerId(PluginConstant.MALL_PAY_SUCCESS_CALL_BACK);
		} else if (data.equals("fail")){//支付失败
			response.setHandlerId(PluginConstant.FINISH);
		}
		return response;
	}
}
