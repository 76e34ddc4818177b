/*
 * Hosts the hot-activity fragment declared in the layout and sets it to single mode with the type
 * and activity id from the intent. The fragment may replace the title. Replies to the two activity
 * request codes, and every failure, are handed to the fragment.
 */
package com.ralteno.huolicard.ui.activity.mall.hot;

import android.text.TextUtils;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.mall.MallHotActivityFragment;

/**
 * A mall activity's products (MallHotActivityFragment). Extras: activityId, title, and type, which
 * lists an activity type's products under activity "0" when no activityId is given.
 */
public class MallHotActivity extends RefreshActivity {

    private MallHotActivityFragment mFragment;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_hot);
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        mFragment = (MallHotActivityFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        mFragment.setOnGetTitleListener(this::setTitle);
        mFragment.setSingle(true);
        mFragment.setType(getIntent().getStringExtra("type"));
        String activityId = getIntent().getStringExtra("activityId");
        // An absent or empty activityId becomes "0"; for example, a launch with only a type extra
        // asks the fragment for activity "0" of that type.
        mFragment.setActivityId(TextUtils.isEmpty(activityId) ? "0" : activityId);
    }

    @Override
    public void onRefreshView() {
    }

    @Override
    public <T> void onResponse(int id, T response) {
        if (id == HttpConstants.RequestCode.GET_MALL_ACTIVITY || id == HttpConstants.RequestCode.GET_MALL_ACTIVITY_FILTER) {
            mFragment.onResponse(id, (String) response);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        mFragment.onFailure(code, msg);
    }
}
