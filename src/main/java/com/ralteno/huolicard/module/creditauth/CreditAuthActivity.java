package com.ralteno.huolicard.module.creditauth;

import android.os.Bundle;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.webview.WebViewActivity;

/**
 * The credit step after the operator one: the zhima credit page of WebViewActivity.
 */
public class CreditAuthActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(WEB_TYPE_KEY, TYPE_ZHIMA).putExtra(WEB_TITLE_KEY, getString(R.string.string_zhima));
        super.onCreate(savedInstanceState);
    }
}
