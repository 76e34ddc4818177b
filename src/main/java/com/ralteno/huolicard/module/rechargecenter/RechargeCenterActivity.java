/*
 * Shows the virtual products from one request as tiles in a grid and keeps one of them selected.
 * The selection is an index into mProducts. It is reset to 0 when a new product list arrives, and
 * each tile's listener moves it and redraws the grid. The submit button turns the selected product
 * into a one-item order, passed as JSON to PreOrderActivity. When the user is offline, it opens
 * the login screen instead.
 */
package com.ralteno.huolicard.module.rechargecenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ProductVirtualSampleDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.order.PreOrderActivity;
import com.ralteno.huolicard.widget.VideoLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recharge center: the virtual products (video memberships) as tiles. The user picks one and
 * buys it through the order screen, as on a product page.
 */
public class RechargeCenterActivity extends RefreshActivity {

    /**
     * Starts empty, so the grid shows nothing and buy does nothing until the first reply.
     */
    private ProductVirtualSampleDto[] mProducts = new ProductVirtualSampleDto[0];
    private int mSelected;
    private BaseAdapter mAdapter;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_recharge_center);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.recharge_center_title));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mProducts.length;
            }

            @Override
            public Object getItem(int position) {
                return mProducts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled tile when it is a VideoLayout, and creates one otherwise.
                VideoLayout tile = convertView instanceof VideoLayout ? (VideoLayout) convertView
                        : new VideoLayout(RechargeCenterActivity.this);
                tile.setData(mProducts[position]);
                tile.setSelected(position == mSelected);
                // Tapping a tile selects it; redrawing the grid clears the mark on the tile
                // selected before.
                tile.setListener(() -> {
                    mSelected = position;
                    notifyDataSetChanged();
                });
                return tile;
            }
        };
        ((GridView) findViewById(R.id.content)).setAdapter(mAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(v -> buy());
    }

    @Override
    public void onRefreshView() {
        onGetHttp(HttpConstants.RequestCode.GET_RECHARGE_VIDEO);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        // Any other request id, or a reply that does not parse, leaves the products and the
        // selection unchanged.
        ProductVirtualSampleDto[] products = id == HttpConstants.RequestCode.GET_RECHARGE_VIDEO
                ? LibGsonUtil.str2Obj((String) response, ProductVirtualSampleDto[].class) : null;
        if (products != null) {
            mProducts = products;
            // The old index may be out of range for the new list, so the first product is
            // selected.
            mSelected = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void buy() {
        if (mProducts.length == 0) {
            return;
        }
        // Buying needs a logged-in user; otherwise the login screen opens and no order is built.
        if (!Global.isOnline()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        ProductVirtualSampleDto product = mProducts[mSelected];
        JSONObject order = new JSONObject();
        try {
            order.put("productId", product.getId());
            order.put("title", product.getName());
            order.put("money", product.getPrice());
            // The order is always for one unit.
            order.put("jr_quantity", 1);
            order.put("image", product.getProImage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The order is passed to PreOrderActivity as a JSON string under "data".
        startActivity(new Intent(this, PreOrderActivity.class).putExtra("data", order.toString()));
    }
}
