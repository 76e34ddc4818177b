/*
 * Screen where the user changes the password. The submit button hands the trimmed field values to
 * the Presenter, which calls back onRefreshView. That method turns the shared Data into a toast,
 * the loading dialog's state and, after success, closing the screen.
 */
package com.ralteno.huolicard.ui.activity.resetpassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;

public class ResetPasswdActivity extends RefreshActivity {

    private Data mData;
    private Presenter mPresenter;
    private EditText mOldPasswdEditText, mNewPasswdEditText, mRepeatPasswdEditText;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_reset_passwd_submit) {
            onMobClick("a_set_resetPassword");
            mPresenter.submit(mOldPasswdEditText.getText().toString().trim(), mNewPasswdEditText.getText().toString().trim(), mRepeatPasswdEditText.getText().toString().trim());
        }
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_reset_passwd);
        // Data must exist before the Presenter is built, because the Presenter holds this same
        // instance.
        mData = new Data();
        mPresenter = new Presenter(this, mData);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.settings_reset_passwd));
        mOldPasswdEditText = findViewById(R.id.input_old_passwd);
        mNewPasswdEditText = findViewById(R.id.input_new_passwd);
        mRepeatPasswdEditText = findViewById(R.id.input_repeat_passwd);
        findViewById(R.id.btn_reset_passwd_submit).setOnClickListener(this);
    }

    @Override
    public void onRefreshView() {
        if (!TextUtils.isEmpty(mData.getToastStr())) {
            showToast(mData.getToastStr());
            // Clearing the message shows it only once and lets the next submit pass the
            // presenter's toast check.
            mData.setToastStr(null);
        }
        if (mData.isShowLoading()) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
        // Checked last so the success toast and the dialog dismissal happen before the screen
        // finishes.
        if (mData.isUpdateSuccess()) {
            finish();
        }
    }
}
