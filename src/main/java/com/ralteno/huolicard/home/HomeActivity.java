package com.ralteno.huolicard.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.constant.IntentConstant;

/**
 * The home screen: the loan, mall and mine tabs. intentType picks the tab (goLoan, go_mall_index,
 * goUserCenter); any other keeps it.
 */
public class HomeActivity extends BaseActivity {

    private View[] mTabs;

    /**
     * Sent on code -111: the session is gone, so the user logs in again.
     */
    private final BroadcastReceiver mGoLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (IntentConstant.Type.GO_LOGIN.equals(intent.getStringExtra("type"))) {
                Global.exit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mTabs = new View[]{findViewById(R.id.home_tab_loan), findViewById(R.id.home_tab_mall),
                findViewById(R.id.home_tab_mine)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        Global.getLocalBroadcastManager().registerReceiver(mGoLoginReceiver,
                new IntentFilter(IntentConstant.Action.ACTIVITY));
        selectTab(0);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String intentType = intent.getStringExtra("intentType");
        if ("goLoan".equals(intentType)) {
            selectTab(0);
        } else if ("go_mall_index".equals(intentType)) {
            selectTab(1);
        } else if ("goUserCenter".equals(intentType)) {
            selectTab(2);
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                selectTab(i);
            }
        }
    }

    /**
     * A dot on the mine tab for unread notices.
     */
    public void showRightPoint(boolean show) {
        findViewById(R.id.home_tab_mine_point).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        Global.getLocalBroadcastManager().unregisterReceiver(mGoLoginReceiver);
        super.onDestroy();
    }
}
