/*
 * Opens the help centre page in WebActivity by writing its fixed URL and title into the intent
 * before the parent's initView reads them, so callers need pass no extras.
 */
package com.ralteno.huolicard.ui.activity.web.help;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.WebActivity;

/**
 * The help centre: its H5 page.
 */
public class HelpCenterActivity extends WebActivity {

    @Override
    public void initView() {
        getIntent().putExtra("url", HttpConstants.HelpCenter.URL_H5)
                .putExtra("title", getString(R.string.help_center_title));
        super.initView();
    }
}
