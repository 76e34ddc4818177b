package com.ralteno.huolicard.module.companyinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;

/**
 * The employer step of the auth flow (AuthUtils.handleStep); its own form is not in the app, so the
 * screen says so.
 */
public class CompanyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_text);
        setTitle(getString(R.string.company_info_title));
        ((TextView) findViewById(R.id.plain_text)).setText(R.string.auth_step_content);
    }
}
