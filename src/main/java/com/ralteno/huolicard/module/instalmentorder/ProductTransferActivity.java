package com.ralteno.huolicard.module.instalmentorder;

import android.os.Bundle;

import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.WebActivity;

/**
 * The product transfer page (H5) of the mall order in extra "no".
 */
public class ProductTransferActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", HttpConstants.H5.URL_PRODUCT_TRANSFER + "?terminalType=1&no="
                + getIntent().getStringExtra("no"));
        super.onCreate(savedInstanceState);
    }
}
