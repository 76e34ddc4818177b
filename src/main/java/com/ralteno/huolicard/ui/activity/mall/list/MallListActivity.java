/*
 * Lists mall search results in a pull-to-refresh grid for the keyword in the intent's "data"
 * extra, which also becomes the title. onRefreshView sends the request for the current page, and
 * each pull from the end increments mPage and requests the next page. onResponse appends each page
 * to the adapter, and paging stops once a page arrives short or unparsed.
 */
package com.ralteno.huolicard.ui.activity.mall.list;

import android.content.Intent;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.widget.HeaderGridView;
import com.ralteno.huolicard.widget.PullToRefreshHeaderGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * The products found for a search (extra "data"), 20 a page; pulling up loads the next page and a
 * tap opens the product.
 */
public class MallListActivity extends RefreshActivity {

    private static final int PAGE_SIZE = 20;

    private PullToRefreshHeaderGridView mGridView;
    private MallIndexHotSaleAdapter mAdapter;
    /**
     * One-based page number sent as pageNo. It only grows and is incremented before the request,
     * so the first pull asks for page 2.
     */
    private int mPage = 1;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_list);
    }

    @Override
    public void initView() {
        mAdapter = new MallIndexHotSaleAdapter(this, R.layout.cell_mall_intro);
        mGridView = (PullToRefreshHeaderGridView) findViewById(R.id.content);
        mGridView.setAdapter(mAdapter);
        // Only pulling from the end is enabled, so the empty pull-down callback below is not
        // reached in this mode.
        mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                mPage++;
                search();
            }
        });
        mGridView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, MallDetailsWebActivity.class)
                .putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mAdapter.getItem(position).getSkuId())));
    }

    @Override
    public void onRefreshView() {
        setTitle(getIntent().getStringExtra("data"));
        search();
    }

    private void search() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", getIntent().getStringExtra("data"));
        params.put("pageNo", mPage);
        params.put("pageSize", PAGE_SIZE);
        onGetHttp(HttpConstants.RequestCode.GET_MALL_SEARCH, params);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        if (id == HttpConstants.RequestCode.GET_MALL_SEARCH) {
            // Ends the pull indicator before parsing, so it stops even when the reply can't be
            // read.
            mGridView.onRefreshComplete();
            MallIndexProductDto[] products = LibGsonUtil.str2Obj((String) response, MallIndexProductDto[].class);
            if (products != null) {
                mAdapter.addAll(products);
            }
            // A short page marks the end: with PAGE_SIZE 20, a reply of 13 items is appended and
            // then pulling is disabled, while a full 20 keeps pulling on.
            if (products == null || products.length < PAGE_SIZE) {
                mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        mGridView.onRefreshComplete();
    }
}
