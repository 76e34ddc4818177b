package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The full-size coupon view, with the default sizes.
 */
public class BigMallActivityReduceCouponsView extends MallActivityReduceCouponsView {

    public BigMallActivityReduceCouponsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
