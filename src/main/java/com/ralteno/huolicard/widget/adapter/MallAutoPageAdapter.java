package com.ralteno.huolicard.widget.adapter;

import android.content.Context;

import org.json.JSONArray;

/**
 * The mall's banner pages, the same as AutoPagerAdapter's.
 */
public class MallAutoPageAdapter extends AutoPagerAdapter {

    public MallAutoPageAdapter(Context context, JSONArray banners) {
        super(context, banners);
    }
}
