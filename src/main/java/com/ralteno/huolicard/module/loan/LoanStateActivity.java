/*
 * Shows the loan-in-progress screen: a banner image and a grid of contract products both come from
 * one GET_CONTRACT_LIST request sent in onCreate, and its reply fills data and productInfos. Two
 * intent extras change the layout before that reply arrives. A tap on the back text goes to
 * HomeActivity, a tap on the banner opens its page in WebViewActivity and closes this screen, and
 * each grid cell handles its own tap through LoanStateProductAdapter.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.LoanContractInfo;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened by StagingConfirmActivity once the loan submission (WITHDRAW) replies. It shows a
 * banner and a product grid, both filled by GET_CONTRACT_LIST.
 */
public class LoanStateActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout rlContent;
    private TextView tvLoaning;
    private ImageView ivIcon;
    private NoScrollGridView gridView;
    private TextView tvTip;
    /**
     * Filled from the reply and handed to the grid adapter; replies are appended to it, not
     * swapped in.
     */
    private List<LoanContractInfo.LoanContractProductInfo> productInfos = new ArrayList<>();
    /**
     * Parsed reply; stays null until GET_CONTRACT_LIST answers, which the banner click checks.
     */
    private LoanContractInfo data;


    private TextView tvBack;

    /**
     * Intent extra keys; each one takes effect only when its value is a non-empty string.
     */
    public static final String FREE = "free";
    private LinearLayout rlWish;

    public static final String ACTIVITY = "activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_state);
        initActionBar();
        setTitle("放款中");
        rlContent = (RelativeLayout) findViewById(R.id.activity_loan_state_content);
        tvLoaning = (TextView) findViewById(R.id.activity_loan_state_loaning);
        tvBack = (TextView) findViewById(R.id.activity_loan_state_back);
        ivIcon = (ImageView) findViewById(R.id.activity_loan_state_icon);
        ivIcon.setOnClickListener(this);
        gridView = (NoScrollGridView) findViewById(R.id.activity_loan_state_grid);
        tvTip = (TextView) findViewById(R.id.activity_loan_state_tip);
        gridView.setOnItemClickListener(this);
        //免息券跳转
        if (!TextUtils.isEmpty(getIntent().getStringExtra(FREE))) {
            // A non-empty FREE extra swaps the loading text for the wish layout and uses the
            // coupon background.
            rlWish = (LinearLayout) findViewById(R.id.activity_loan_state_wish);
            rlWish.setVisibility(View.VISIBLE);
            tvLoaning.setVisibility(View.GONE);
            rlContent.setBackgroundResource(R.drawable.bg_loan_state_coupon);
        }
        // A non-empty ACTIVITY extra only relabels the back text; its click still goes to
        // HomeActivity.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(ACTIVITY))) {
            tvBack.setText(getString(R.string.string_raffle));
        }
        tvBack.setOnClickListener(this);

        Map<String, Object> params = new HashMap<>();
        params.put("position", 3);
        params.put("types", "5,6");
        // The reply arrives in onResponse under the same code.
        onGetHttp(HttpConstants.RequestCode.GET_CONTRACT_LIST, params);
        pageName = "a_querenjiekuan";
        pgcls = "3";

    }

    @Override
    public <T> void onResponse(int what, T model) {
        super.onResponse(what, model);
        if (what == HttpConstants.RequestCode.GET_CONTRACT_LIST) {
            // A reply that fails to parse leaves data null, so no banner or grid is shown and the
            // banner tap does nothing.
            data = LibGsonUtil.str2Obj((String) model, LoanContractInfo.class);
            if (null != data) {
                Glide.with(this).load(data.getBannerImg()).into(ivIcon);

                if (null != data.getContractProducts()) {
                    productInfos.addAll(data.getContractProducts());
                    // The grid gets an adapter only when CollectionUtils.getFirstItem yields a
                    // non-null value for the collected list.
                    if (null != CollectionUtils.getFirstItem(productInfos)) {
                        LoanStateProductAdapter adapter = new LoanStateProductAdapter(this, productInfos);
                        gridView.setAdapter(adapter);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first, then the two views registered in onCreate
        // are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_state_back:
                Intent intent = new Intent(this, HomeActivity.class);
                // HomeActivity receives intentType "goLoan"; this screen is not finished, so it
                // stays on the back stack.
                intent.putExtra("intentType", "goLoan");
                startActivity(intent);
                break;
            case R.id.activity_loan_state_icon:
                // The banner is known only once GET_CONTRACT_LIST has replied.
                if (data == null) {
                    break;
                }
                Intent bannerIntent = new Intent(this, WebViewActivity.class);
                bannerIntent.putExtra("title", data.getBannerTitle());
                bannerIntent.putExtra("type", "normal");
                bannerIntent.putExtra("url", data.getBannerUrl());
                startActivity(bannerIntent);
                // Unlike the back path, the banner path closes this screen after starting the web
                // page.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected boolean toBehavior() {
        return true;

    }
}
