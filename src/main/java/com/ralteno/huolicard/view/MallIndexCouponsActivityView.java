package com.ralteno.huolicard.view;

import android.content.Context;

/**
 * A coupon activity block, drawn as a MallIndexActivityView.
 */
public class MallIndexCouponsActivityView extends MallIndexActivityView {

    public MallIndexCouponsActivityView(Context context) {
        super(context);
    }
}
