/*
 * Shows a confirmation screen with a grid of recommended mall products, requested once when the
 * screen is created. The grid's adapter is built only when that response arrives, and the item
 * click handler checks for it before reading a tapped product. A tapped product opens a web detail
 * page, the right title-bar text closes the screen, and the "more" view opens the mall intro
 * screen.
 */
package com.ralteno.huolicard.module.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.shoppingcart.ProductRecommendAdapter;
import com.ralteno.huolicard.ui.activity.mall.activity.intro.MallIntroActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:领取成功
 */
public class ReceivedSuccessActivity extends BaseActivity {

    private GridView gridView;

    /**
     * Null until the recommendation response is parsed in onResponse; the grid's click listener
     * reads products through it.
     */
    private ProductRecommendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_success);
        setTitle(getString(R.string.received_success));
        setRightText(getString(R.string.complete));
        gridView = findViewById(R.id.activity_received_success_grid_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists only after the recommendations arrive, so taps before then are
                // ignored.
                if (null == adapter) {
                    return;
                }
                // The cast holds because onResponse builds this adapter from a MallIndexProductDto
                // array.
                MallIndexProductDto dto = (MallIndexProductDto) adapter.getItem(position);
                Intent intent = new Intent(ReceivedSuccessActivity.this, MallDetailsWebActivity.class);
                // The detail URL is the base address with the SKU id appended, so a SKU id of 123
                // gives the base followed by "123".
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + dto.getSkuId());
                startActivity(intent);
            }
        });
        // The click is routed to this activity's onClick, which matches it by view id.
        findViewById(R.id.activity_received_success_more).setOnClickListener(this);
        //产品推荐
        Map<String, Object> parameterProductRecommend = new HashMap<>();
        parameterProductRecommend.put("pageNo", 1);
        parameterProductRecommend.put("pageSize", 10);
        // Asks for the first page of 10 recommended products.
        onGetHttp(HttpConstants.RequestCode.GET_MALL_INTRO_LIST, parameterProductRecommend);
    }

    @Override
    public <T> void onResponse(int what, T info) {
        // The base class handles the response first; this screen then reacts only to the
        // recommendation request code.
        super.onResponse(what, info);
        if (HttpConstants.RequestCode.GET_MALL_INTRO_LIST == what) {
            String data = (String) info;
            // empty or placeholder responses are treated as an empty list
            data = TextUtils.isEmpty(data) || "null".equals(data) || "{}".equals(data) ? "[]" : data;
            // Replacing blank, "null" and "{}" bodies with "[]" ensures the parser always receives
            // a JSON array in those cases.
            MallIndexProductDto[] products = LibGsonUtil.str2Obj(data, MallIndexProductDto[].class);
            // Each response builds a new adapter rather than adding to the old one, so the grid
            // shows only the latest page.
            adapter = new ProductRecommendAdapter(this, Arrays.asList(products));
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // Tapping the right title-bar text just closes this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on any other view go only to the base class handler.
        if (v.getId() == R.id.activity_received_success_more) {
            startActivity(new Intent(this, MallIntroActivity.class));
        }
    }
}
