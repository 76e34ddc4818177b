/*
 * Shows the mobile-auth layout and, when its submit button is tapped, opens CreditAuthActivity
 * without sending any request or passing any extras.
 */
package com.ralteno.huolicard.module.mobileauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.module.creditauth.CreditAuthActivity;

public class MobileAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_auth);
        initActionBar();
        setTitle("运营商认证");
        // The activity is the click listener, so the tap reaches onClick below, which lets
        // BaseActivity handle it first.
        findViewById(R.id.activity_mobile_auth_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_mobile_auth_submit:
                startActivity(new Intent(this, CreditAuthActivity.class));
                break;
            default:
        }
    }
}
