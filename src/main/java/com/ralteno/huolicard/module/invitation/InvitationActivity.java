/*
 * Shows the invitation layout; it is declared as the invitation view but defines no view behaviour
 * and creates no presenter.
 */
package com.ralteno.huolicard.module.invitation;

import android.os.Bundle;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;

/**
 * 描述: 我的邀请
 */

public class InvitationActivity extends BaseActivity implements IInvitation.IInvitationView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
    }

}
