/*
 * Shows the user's coupons in a list: the screen asks for them once when it is created, then fills
 * the list from the reply.
 */
package com.ralteno.huolicard.module.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.CouponsDetailDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.adapter.CouponAdapter;

/**
 * The user's coupons.
 */
public class CouponActivity extends BaseActivity {

    private CouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shopping list layout, which provides the view_shopping_list RecyclerView.
        setContentView(R.layout.activity_mall_order_shopping_list);
        setTitle(getString(R.string.pay_title_coupon));
        RecyclerView listView = findViewById(R.id.view_shopping_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this);
        listView.setAdapter(adapter);
        // The only load; nothing later asks for the coupons again.
        onPostHttp(HttpConstants.RequestCode.GET_COUPONS);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.GET_COUPONS) {
            // The reply is a JSON array, parsed into CouponsDetailDto objects and added to the
            // adapter.
            adapter.addDatas(LibGsonUtil.str2Obj((String) response, CouponsDetailDto[].class));
        }
    }
}
