/*
 * Shows the first page of Taobao products in a grid. On a tap, it requests that product's code by
 * its skuId. A non-empty code reply is put on the clipboard and confirmed with a toast; an empty
 * one is ignored.
 */
package com.ralteno.huolicard.module.taobaospreader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.GridView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Taobao products (extra "title"). A tap asks for the product's Taobao code and copies it, to be
 * opened in the Taobao app.
 */
public class TaobaoSpreaderActivity extends RefreshActivity {

    private MallIndexHotSaleAdapter mAdapter;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_taobao_spreader);
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the extra is missing or empty.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.taobao_spreader_title) : title);
        mAdapter = new MallIndexHotSaleAdapter(this, R.layout.cell_mall_intro);
        GridView gridView = (GridView) findViewById(R.id.content);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, Object> params = new HashMap<>();
            // The tapped product's skuId selects which code to request.
            params.put("skuId", mAdapter.getItem(position).getSkuId());
            onGetHttp(HttpConstants.RequestCode.TAOBAO_SPREADER, params);
        });
    }

    @Override
    public void onRefreshView() {
        Map<String, Object> params = new HashMap<>();
        // Always asks for page 1, with 20 products.
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        onGetHttp(HttpConstants.RequestCode.TBK_PRODUCT, params);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        if (id == HttpConstants.RequestCode.TBK_PRODUCT) {
            MallIndexProductDto[] products = LibGsonUtil.str2Obj((String) response, MallIndexProductDto[].class);
            if (products != null) {
                // Products are appended to what the adapter already holds.
                mAdapter.addAll(products);
            }
        } else if (id == HttpConstants.RequestCode.TAOBAO_SPREADER && !TextUtils.isEmpty((String) response)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The code is copied as plain text under the clip label "tbk".
            clipboard.setPrimaryClip(ClipData.newPlainText("tbk", (String) response));
            showToast(getString(R.string.taobao_spreader_copied));
        }
    }
}
