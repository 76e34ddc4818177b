package com.ralteno.huolicard.ui.adapter;

import android.content.Context;

/**
 * The recommended products of the mall home, in the cells of MallIndexHotSaleAdapter.
 */
public class MallIndexIntroAdapter extends MallIndexHotSaleAdapter {

    public MallIndexIntroAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
