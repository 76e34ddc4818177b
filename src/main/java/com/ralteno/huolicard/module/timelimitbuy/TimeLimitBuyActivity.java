/*
 * Shows a flash sale as a banner image above a list of products, filled from one GET request and
 * refreshed through RefreshActivity's cycle. initView binds SeckillAdapter to mProducts,
 * onRefreshView asks for the first page of up to 20 items, and onResponse parses the reply, loads
 * the banner with Glide and swaps the list's contents in place. A tap on a list row builds a mall
 * detail URL from that product's skuId.
 */
package com.ralteno.huolicard.module.timelimitbuy;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ActivityProductInfo;
import com.ralteno.huolicard.bean.TimeLimitBuyInfo;
import com.ralteno.huolicard.home.loan.SeckillAdapter;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flash sale: its banner and its products (extra "title", by default the flash sale's name).
 * A tap opens the product.
 */
public class TimeLimitBuyActivity extends RefreshActivity {

    /**
     * Owned by this activity and shared with SeckillAdapter by reference, so the list is refilled
     * in place rather than replaced, and the adapter must be notified after each change.
     */
    private final List<ActivityProductInfo> mProducts = new ArrayList<>();
    private SeckillAdapter mAdapter;
    private ImageView mBannerView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_time_limit_buy);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.time_limit_buy_title) : title);
        mBannerView = (ImageView) findViewById(R.id.banner);
        ListView listView = (ListView) findViewById(R.id.content);
        mAdapter = new SeckillAdapter(this, mProducts);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, MallDetailsWebActivity.class)
                .putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mProducts.get(position).getSkuId())));
    }

    @Override
    public void onRefreshView() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        onGetHttp(HttpConstants.RequestCode.TIME_LIMIT_BUY, params);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        // Only a TIME_LIMIT_BUY reply is parsed; any other id leaves info null, so nothing on
        // screen changes.
        TimeLimitBuyInfo info = id == HttpConstants.RequestCode.TIME_LIMIT_BUY
                ? LibGsonUtil.str2Obj((String) response, TimeLimitBuyInfo.class) : null;
        if (info != null) {
            Glide.with(this).load(info.getBanner()).into(mBannerView);
            // Clearing first makes a refresh replace the old products instead of appending to
            // them; a null product list leaves the list empty.
            mProducts.clear();
            if (info.getProducts() != null) {
                mProducts.addAll(info.getProducts());
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
