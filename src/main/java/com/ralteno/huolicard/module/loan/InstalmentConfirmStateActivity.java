/*
 * Result screen shown after a loan is confirmed. The action button forwards the "no" extra to the
 * product transfer screen and does nothing when that extra is absent. The title-bar back action
 * opens the home screen with intentType set to goLoan, and only then lets the base class handle
 * the press.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.module.instalmentorder.ProductTransferActivity;

public class InstalmentConfirmStateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instalment_confirm_state);

        initActionBar();
        setTitle(getString(R.string.apply_quota));
        findViewById(R.id.activity_instalment_confirm_state_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_instalment_confirm_state_action) {
            if (getIntent().getStringExtra("no") != null) {
                Intent intent = new Intent(this, ProductTransferActivity.class);
                intent.putExtra("no", getIntent().getStringExtra("no"));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onClickLeft() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("intentType", "goLoan");
        startActivity(intent);
        super.onClickLeft();
    }

}
