/*
 * The three tab fragments are added once to one container under fixed tags and are then only shown
 * or hidden, never replaced, so each keeps its state across tab switches. After a recreation the
 * fragment manager's copies are found again by tag. The selected tab is held only as the selected
 * state of the tab views, which getCurrentTab reads back. BaseActivity's request replies are
 * parsed here and routed to the fragment handlers, and every reply and failure is also passed to
 * the mall fragment.
 */
package com.ralteno.huolicard.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.IndexInfo;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.constant.IntentConstant;
import com.ralteno.huolicard.home.loan.LoanFragment;
import com.ralteno.huolicard.home.mall.MallFragment;
import com.ralteno.huolicard.home.mine.MineFragment;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.bill.BillActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;

import cn.waterelephant.lib.utils.LibGsonUtil;

/**
 * The home screen: the loan, mall and mine tabs. intentType picks the tab (goLoan, go_mall_index,
 * goUserCenter, start_bill_view with the order list over the mine tab); any other keeps it. It
 * sends the tabs' requests and hands each reply to the tab that reads it.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Fragment tags in the same order as mTabs and as the fragments array in selectTab: index 0 is
     * loan, 1 is mall, 2 is mine.
     */
    private static final String[] TAGS = {"loan", "mall", "mine"};

    private View[] mTabs;
    private LoanFragment mLoanFragment;
    private MallFragment mMallFragment;
    private MineFragment mMineFragment;

    /**
     * Sent on code -111: the session is gone, so the user logs in again.
     */
    private final BroadcastReceiver mGoLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcasts on the same action are ignored; only type GO_LOGIN calls
            // Global.exit and opens login.
            if (IntentConstant.Type.GO_LOGIN.equals(intent.getStringExtra("type"))) {
                Global.exit();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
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
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the manager has already re-attached the fragments, so they are looked
        // up by tag instead of being added a second time.
        mLoanFragment = (LoanFragment) manager.findFragmentByTag(TAGS[0]);
        mMallFragment = (MallFragment) manager.findFragmentByTag(TAGS[1]);
        mMineFragment = (MineFragment) manager.findFragmentByTag(TAGS[2]);
        // All three are added in one transaction, so the loan fragment alone stands for the whole
        // set.
        if (mLoanFragment == null) {
            mLoanFragment = new LoanFragment();
            mMallFragment = new MallFragment();
            mMineFragment = new MineFragment();
            // commitNow attaches the fragments at once, so they exist before onPostCreate selects
            // a tab.
            manager.beginTransaction().add(R.id.home_content, mLoanFragment, TAGS[0])
                    .add(R.id.home_content, mMallFragment, TAGS[1])
                    .add(R.id.home_content, mMineFragment, TAGS[2]).commitNow();
        }
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        Global.getLocalBroadcastManager().registerReceiver(mGoLoginReceiver,
                new IntentFilter(IntentConstant.Action.ACTIVITY));
    }

    /**
     * The tabs' views exist from here on, so hiding a tab is safe.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // On a fresh launch with no recognised intentType this falls back to tab 0, the loan tab.
        selectTab(tabFor(getIntent(), 0));
        openBills(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see this intent and not the launch
        // intent.
        setIntent(intent);
        // An unrecognised intentType keeps whichever tab is selected now.
        selectTab(tabFor(intent, getCurrentTab()));
        openBills(intent);
    }

    /**
     * The tab that intentType asks for, or current.
     */
    private static int tabFor(Intent intent, int current) {
        // Example: start_bill_view maps to 2, the mine tab, and openBills then opens the bill list
        // over it.
        String intentType = intent.getStringExtra("intentType");
        if ("goLoan".equals(intentType)) {
            return 0;
        } else if ("go_mall_index".equals(intentType)) {
            return 1;
        } else if ("goUserCenter".equals(intentType) || "start_bill_view".equals(intentType)) {
            return 2;
        }
        return current;
    }

    /**
     * start_bill_view opens the order list over the mine tab.
     */
    private void openBills(Intent intent) {
        if ("start_bill_view".equals(intent.getStringExtra("intentType"))) {
            startActivity(new Intent(this, BillActivity.class));
        }
    }

    private void selectTab(int index) {
        // Built on each call so that it reflects the current fields; its indexes match mTabs and
        // TAGS.
        Fragment[] fragments = {mLoanFragment, mMallFragment, mMineFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Allowing state loss lets onNewIntent switch tabs even after state has been saved; such a
        // switch may then be lost if the activity is recreated.
        transaction.commitNowAllowingStateLoss();
    }

    public int getCurrentTab() {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i].isSelected()) {
                return i;
            }
        }
        // Returns -1 only when no tab view is selected, as is the case before the first selectTab.
        return -1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < mTabs.length; i++) {
            // Tapping the tab that is already selected does nothing.
            if (v == mTabs[i] && !v.isSelected()) {
                selectTab(i);
            }
        }
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        // String.valueOf gives the text "null" for a null response instead of throwing.
        String result = String.valueOf(response);
        switch (id) {
            case HttpConstants.RequestCode.GET_INDEX_INFO:
                IndexInfo indexInfo = LibGsonUtil.str2Obj(result, IndexInfo.class);
                if (indexInfo != null) {
                    // Both the loan and mine tabs read the same index reply.
                    mLoanFragment.handleIndexInfo(indexInfo);
                    mMineFragment.handleIndexInfo(indexInfo);
                }
                break;
            case HttpConstants.RequestCode.GET_CREDIT_INDEX:
                MerchantOrderInfo orderInfo = LibGsonUtil.str2Obj(result, MerchantOrderInfo.class);
                if (orderInfo != null) {
                    mLoanFragment.handleMerchantOrderInfo(orderInfo);
                }
                break;
            case HttpConstants.RequestCode.GET_FREE_BANNER:
                try {
                    // Text that cannot be parsed is passed on as an empty array, so the loan tab
                    // is still called, with no banners.
                    mLoanFragment.handleBannerInfo(new JSONArray(result));
                } catch (JSONException e) {
                    mLoanFragment.handleBannerInfo(new JSONArray());
                }
                break;
            case HttpConstants.RequestCode.TIME_LIMIT_BUY:
                mLoanFragment.handleSeckill(result);
                break;
            case HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM:
                // Passed on even when parsing yields null, unlike the index and order replies
                // above.
                mMallFragment.setShoppingCartNum(LibGsonUtil.str2Obj(result, ShoppingCartNumInfo.class));
                break;
            default:
                break;
        }
        // Runs after the switch for every id, including those handled above, so the mall fragment
        // sees every reply.
        mMallFragment.onHttpResponse(id, result);
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        // A failure carries no request id, so it is passed on only to the mall fragment.
        mMallFragment.onHttpFail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the loan fragment only.
        mLoanFragment.handleRequestPermissionResult(requestCode, grantResults);
    }

    /**
     * A dot on the mine tab for unread notices.
     */
    public void showRightPoint(boolean show) {
        findViewById(R.id.home_tab_mine_point).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        Global.getLocalBroadcastManager().unregisterReceiver(mGoLoginReceiver);
        super.onDestroy();
    }
}
