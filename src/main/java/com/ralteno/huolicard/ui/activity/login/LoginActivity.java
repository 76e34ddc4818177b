/*
 * Runs the login screen, which shows either an SMS-login fragment or a password-login fragment
 * inside R.id.content. The intent extra normal_page_type picks the fragment, and only the value
 * "1" selects SMS. Whichever phone number the hidden fragment holds is copied into the one being
 * shown. It also starts BqsDF device data collection, either at once or after the user grants its
 * runtime permissions, and caches the black-box string it returns.
 */
package com.ralteno.huolicard.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.bqs.risk.df.android.BqsDF;
import com.bqs.risk.df.android.BqsParams;
import com.bqs.risk.df.android.OnBqsDFListener;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.login.normal.NormalLoginFragment;
import com.ralteno.huolicard.ui.fragment.login.sms.SMSLoginFragment;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.Logger;

public class LoginActivity extends RefreshActivity {

    /**
     * onRequestPermissionsResult matches on this code so that it only reacts to the permission
     * request made in onCreate.
     */
    private static final int REQUEST_CODE_BQS = 0x07;

    private FragmentManager mFragmentManager;
    private SMSLoginFragment mSMSLoginFragment;
    private NormalLoginFragment mNormalLoginFragment;
    /**
     * Starts true, and the password branch of initFragment records behavior only when it is false.
     */
    private boolean isInit = true;

    private String pageIndex;//1：短信登录，否则普通登录

    /**
     * The top bar holding the back button, which is made visible only in SMS mode.
     */
    LinearLayout mLLTop;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragments are created before super.onCreate so that any callback into this class
        // made during it, such as initView, can already use them.
        mFragmentManager = getSupportFragmentManager();
        mSMSLoginFragment = new SMSLoginFragment();
        mNormalLoginFragment = new NormalLoginFragment();
        super.onCreate(savedInstanceState);
        // The BqsDF runtime permissions are checked first. BqsDF is initialized at once when all of
        // them are already granted, else when the user grants them.
        if (hasPermissions(BqsDF.getRuntimePermissions())){
            initBqs();
        }else {
            requestNeedPermissions(BqsDF.getRuntimePermissions(),REQUEST_CODE_BQS);
        }
        pgcls = "1";
    }

    /**
     * Builds one transaction that hides the other fragment if it was added, copies that fragment's
     * phone number into the target, then shows the target or adds it to R.id.content, and commits
     * once. For example, with pageIndex "1" and the password fragment already added, the password
     * fragment is hidden and the SMS fragment is shown or added.
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if ("1".equals(pageIndex)) {
            mLLTop.setVisibility(View.VISIBLE);
            findViewById(R.id.login_back_iv).setOnClickListener(this);

            if (mNormalLoginFragment.isAdded()) {
                fragmentTransaction.hide(mNormalLoginFragment);
            }
            mSMSLoginFragment.setPhone(mNormalLoginFragment.getPhone());
            if (mSMSLoginFragment.isAdded()) {
                fragmentTransaction.show(mSMSLoginFragment).commit();
            } else {
                fragmentTransaction.add(R.id.content, mSMSLoginFragment).commit();
            }
            // The page name a_zhuce labels this SMS view for behaviorSave, and startTime marks
            // when the view appeared.
            startTime = System.currentTimeMillis();
            pageName = "a_zhuce";
            behaviorSave();
        } else {//默认走普通登录
            if (mSMSLoginFragment.isAdded()) {
                fragmentTransaction.hide(mSMSLoginFragment);
            }
            mNormalLoginFragment.setPhone(mSMSLoginFragment.getPhone());
            if (mNormalLoginFragment.isAdded()) {
                fragmentTransaction.show(mNormalLoginFragment).commit();
            } else {
                fragmentTransaction.add(R.id.content, mNormalLoginFragment).commit();
            }
            startTime = System.currentTimeMillis();
            pageName = "a_denglu";
            if (!isInit){
                isInit = false;
                behaviorSave();
            }
        }
    }


    /**
     * Configures the partner id with dev mode off, initializes BqsDF, then registers the listener.
     * A success stores the black box through CacheManager, and a failure is only logged, so the
     * cached key is left as it was.
     */
    private void initBqs(){
        BqsParams bp = new BqsParams();
        bp.setPartnerId("beadwallet");
        bp.setDevMode(false);
        //第一步：初始化
        BqsDF.initialize(this, bp);
        //第二步：注册监听器
        BqsDF.setOnBqsDFListener(new OnBqsDFListener() {
            @Override
            public void onSuccess(final String blackBoxs) {
                Logger.i("bqs success");
                CacheManager.getCache().setBqsKey(blackBoxs);
            }

            @Override
            public void onFailure(String failCode,String failReason) {
                Logger.i("bqs failure");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All BqsDF permissions are re-checked instead of reading grantResults, so a partial grant
        // leaves BqsDF uninitialized.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // BqsDF starts once the user grants what onCreate asked for.
        if (requestCode == REQUEST_CODE_BQS && hasPermissions(BqsDF.getRuntimePermissions())) {
            initBqs();
        }
    }

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        // pageIndex must be read here, before initFragment, which branches on it; a missing extra
        // falls through to password login.
        pageIndex = getIntent().getStringExtra("normal_page_type");
        mLLTop = (LinearLayout) findViewById(R.id.login_top_ll);
        initFragment();
    }

    @Override
    public void onRefreshView() {
    }

    @Override
    protected boolean toBehavior() {
        return true;
    }

    /**
     * Request code 1 ties the forgot-password screen to onActivityResult. The back button only has
     * this listener in SMS mode.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.go_dynamic_login_tv:
                startActivityForResult(new Intent(LoginActivity.this, ForgetPasswordActivity.class), 1);
                break;
            case R.id.login_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful return from the forgot-password screen, its phone extra is put into the
        // password-login fragment.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final String phone = data.getStringExtra("phone");
            mNormalLoginFragment.setPhone(phone);
        }
    }
}
