/*
 * A request preset to the mall pay result action, carrying the caller's data string unchanged.
 */
package com.ralteno.huolicard.plugins.request;

import com.ralteno.huolicard.plugins.PluginConstant;

public class MallPayResultRequest extends BaseRequest {
	public MallPayResultRequest(String data) {
		super();
		setAction(PluginConstant.ACTION_MALL_PAY_RESULT);
		setData(data);
	}
}
