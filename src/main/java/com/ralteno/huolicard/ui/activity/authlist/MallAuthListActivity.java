package com.ralteno.huolicard.ui.activity.authlist;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;

public class MallAuthListActivity extends AuthListActivity {
    @Override
    protected SpannableString getAgreementString() {
        SpannableString sp = new SpannableString(getString(R.string.string_mall_credit_agreement_check));
        // Offsets 7 to 17 are character positions in the string resource. If that text is edited,
        // the link will cover the wrong characters unless these are updated.
        sp.setSpan(getPersonalCreditSpan(), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //跳转到个人信用查询授权书
        return sp;
    }

    @Override
    public void onResponse(int id, Object data) {
        // The loading dialog is dismissed for every response id, not only SUBMIT_AUDIT.
        dismissLoadingDialog();
        switch (id) {
            // order submitted
            case HttpConstants.RequestCode.SUBMIT_AUDIT:
                finish();
                Intent intent = new Intent(this, AuthCheckingActivity.class);
                // The data string from the SUBMIT_AUDIT response becomes the tip shown on the checking screen.
                intent.putExtra("data", (String) data);
                startActivity(intent);
                break;
        }
    }
}
