/*
 * Base for login screens that keeps a phone number in step with an optional phone input field, and
 * makes login wait for a phone-state permission request. Subclasses supply login(); setPhone and
 * setPhoneEdittext each copy the stored number into the field, so they can be called in either
 * order.
 */
package com.ralteno.huolicard.ui.fragment.login;

import android.Manifest;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralteno.huolicard.ui.fragment.RefreshFragment;

public abstract class LoginFragment extends RefreshFragment {

    private EditText mPhoneEdittext;
    private String mPhone;

    public EditText getPhoneEdittext() {
        return mPhoneEdittext;
    }

    public void setPhoneEdittext(final EditText phoneEdittext) {
        mPhoneEdittext = phoneEdittext;
        if (!TextUtils.isEmpty(mPhone)) {
            // Text is only written when it differs, and the cursor is then placed after the last
            // digit.
            if (!mPhoneEdittext.getText().toString().equals(mPhone)) {
                mPhoneEdittext.setText(mPhone);
                mPhoneEdittext.setSelection(mPhone.length());
            }
        }
    }

    public void requestLoginPermissions() {
        // login() runs at once when requestPermissions returns true; otherwise it runs from
        // permissionResultSuccess when request code 1 comes back.
        if (requestPermissions(1, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            login();
        }
    }

    @Override
    public void permissionResultSuccess(int requestCode) {
        super.permissionResultSuccess(requestCode);

        if (requestCode == 1) {
            login();
        }
    }

    public abstract void login();

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;

        if (mPhoneEdittext != null) {
            // The equality check means that a text watcher which calls setPhone does not set the
            // same text again and loop.
            if (!mPhoneEdittext.getText().toString().equals(mPhone)) {
                mPhoneEdittext.setText(mPhone);
                mPhoneEdittext.setSelection(mPhone.length());
            }
        }
    }
}
