package com.ralteno.huolicard.callback;

import android.content.Intent;
import android.view.View;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;

/**
 * A click listener for views that need a logged-in user: online, the click goes on to the
 * callback; offline, the login screen opens instead.
 */
public class OnCheckLoginStatusListener extends OnViewDelayClickListener {

    public OnCheckLoginStatusListener(View.OnClickListener onViewClickCallback) {
        super(onViewClickCallback);
    }

    @Override
    protected void clickDefaultView(View v) {
        if (Global.isOnline()) {
            super.clickDefaultView(v);
        } else {
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
        }
    }
}
