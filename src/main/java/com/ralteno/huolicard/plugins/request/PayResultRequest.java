/*
 * A request preset to the pay result action, wrapping the given data string.
 */
package com.ralteno.huolicard.plugins.request;

import com.ralteno.huolicard.plugins.PluginConstant;

public class PayResultRequest extends BaseRequest {
	public PayResultRequest(String data) {
		super();
		setAction(PluginConstant.ACTION_PAY_RESULT);
		setData(data);
	}
}
