/*
 * Fixes the setup order for subclasses: after super.onCreate it calls initViewContainer, then
 * initView, then onRefreshView, each once.
 */
package com.ralteno.huolicard.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class RefreshActivity extends CheckPermissionActivity {
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViewContainer();
		initView();
		onRefreshView();
	}

	public abstract void initViewContainer();
	
	public abstract void initView();
	
	public abstract void onRefreshView();
}
