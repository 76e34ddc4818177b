/*
 * Hosts the full-reduction fragment declared in the layout, giving it the activity id from the
 * intent and letting it replace the title. Network replies and failures that reach the activity
 * are passed on to the fragment.
 */
package com.ralteno.huolicard.ui.activity.mall.activity.reduce;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.mall.MallActivityReduceFragment;

/**
 * A full-reduction activity (MallActivityReduceFragment). Extras: title, activityId.
 */
public class MallActivityReduceActivity extends RefreshActivity {

    private MallActivityReduceFragment mFragment;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_activity_reduce);
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        mFragment = (MallActivityReduceFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        mFragment.setOnGetTitleListener(this::setTitle);
        mFragment.setActivityId(getIntent().getStringExtra("activityId"));
    }

    @Override
    public void onRefreshView() {
    }

    @Override
    public <T> void onResponse(int id, T response) {
        // Forwards every request code in the inclusive range from GET_MALL_FULL_CUT_COUPONS to
        // GET_MALL_RECEIVE_FULL_CUT_COUPONS, so the fragment's request codes must lie inside it to
        // reach the fragment.
        if (id >= HttpConstants.RequestCode.GET_MALL_FULL_CUT_COUPONS && id <= HttpConstants.RequestCode.GET_MALL_RECEIVE_FULL_CUT_COUPONS) {
            mFragment.onResponse(id, (String) response);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        mFragment.onFailure(code, msg);
    }
}
