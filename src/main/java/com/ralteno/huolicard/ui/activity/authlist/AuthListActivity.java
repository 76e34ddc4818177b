package com.ralteno.huolicard.ui.activity.authlist;

import com.ralteno.huolicard.http.HttpConstants;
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
    protected void submit() {
        if (getIntent().getBooleanExtra("isCredit", false)) {
            Map<String, Object> params = new HashMap<>();
            params.put("creditId", CacheManager.getCache().getCreditId());
            onPostHttp(HttpConstants.RequestCode.SUBMIT_CREDIT, params);
        } else {
            super.submit();
        }
    }
}
