package com.ralteno.huolicard.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;

/**
 * The WeChat service entry: tells how to follow the app's official account.
 */
public class WxServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_text);
        setTitle(getString(R.string.wx_service_title));
        ((TextView) findViewById(R.id.plain_text)).setText(R.string.wx_service_content);
    }
}
