/*
 * After any returned activity result, once the superclass has handled it, closes the screen when
 * Global reports the user is not online.
 */
package com.ralteno.huolicard.ui;

import android.content.Intent;

import com.ralteno.huolicard.Global;

public abstract class CheckLoginActivity extends RefreshActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Global.isOnline()) {
            finish();
        }
    }
}
