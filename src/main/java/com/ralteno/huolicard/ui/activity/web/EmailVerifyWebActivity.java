/*
 * Web screen that only swaps in a layout with the title bar hidden.
 */
package com.ralteno.huolicard.ui.activity.web;

import com.ralteno.huolicard.R;

public class EmailVerifyWebActivity extends WebActivity {
	@Override
	public void initViewContainer() {
		setContentView(R.layout.activity_hide_title_web);
	}
}
