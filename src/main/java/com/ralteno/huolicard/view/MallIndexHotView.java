/*
 * Fills a MallIndexActivityView from a JSON object and narrows its general listeners to typed
 * ones.
 */
package com.ralteno.huolicard.view;

import android.content.Context;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.bean.MallIndexProductDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A hot-sale block drawn from its JSON (name, img, productList).
 */
public class MallIndexHotView extends MallIndexActivityView {

    public interface OnChooseListener {
        void onChoose(MallIndexProductDto dto);
    }

    public interface OnGoMoreListener {
        void goMore();
    }

    public MallIndexHotView(Context context) {
        super(context);
    }

    public void refreshView(JSONObject info) {
        // optString gives an empty string for a missing key, so a block without "img" hides its
        // banner.
        initTitle(info.optString("name"));
        initBanner(info.optString("img"));
        JSONArray products = info.optJSONArray("productList");
        if (products != null) {
            // The array is turned into DTOs by LibGsonUtil and appended, so refreshing twice
            // repeats the products.
            addHots(LibGsonUtil.str2Obj(products.toString(), MallIndexProductDto[].class));
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        // The cast holds because addHots reports only MallIndexProductDto items.
        setChooseListener(item -> listener.onChoose((MallIndexProductDto) item));
    }

    public void setGoMoreListener(OnGoMoreListener listener) {
        // goMore fires for taps on both the banner and the "more" button.
        setGoHotListener(v -> listener.goMore());
    }
}
