package com.ralteno.huolicard.ui.activity.authlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The auth list opened after applying for a loan or credit: MoreCreditActivity's items and
 * submit. With extra "isCredit" the credit (CacheManager's creditId) goes to audit instead of the
 * order; either reply opens AuthCheckingActivity.
 */
public class AuthListActivity extends MoreCreditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isCredit", false)) {
            CheckBox agreement = (CheckBox) findViewById(R.id.activity_credit_auth_check);
            findViewById(R.id.more_credit_action).setOnClickListener(new OnViewDelayClickListener(v -> {
                if (agreement.getVisibility() == View.VISIBLE && !agreement.isChecked()) {
                    showToast(getString(R.string.string_need_agree_credit));
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("creditId", CacheManager.getCache().getCreditId());
                onPostHttp(HttpConstants.RequestCode.SUBMIT_CREDIT, params);
            }));
        }
    }

    /**
     * The link to the personal credit agreement page.
     */
    protected ClickableSpan getPersonalCreditSpan() {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AuthListActivity.this, R.color.color_FF5725));
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AuthListActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.string_credit_agreement));
                intent.putExtra("type", "credit");
                startActivity(intent);
            }
        };
    }
}
