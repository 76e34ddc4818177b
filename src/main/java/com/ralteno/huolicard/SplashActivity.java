package com.ralteno.huolicard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;

/**
 * The launcher: opens the home screen with what it was started for (a notification's
 * intentType and extra).
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        String intentType = getIntent().getStringExtra("intentType");
        if (!TextUtils.isEmpty(intentType)) {
            intent.putExtra("intentType", intentType);
            intent.putExtra("extra", getIntent().getStringExtra("extra"));
        }
        startActivity(intent);
        finish();
    }
}
