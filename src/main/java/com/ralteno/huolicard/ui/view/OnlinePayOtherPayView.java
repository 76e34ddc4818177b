package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * A pay-method row (its name and icon come from the layout's text and drawableLeft) with a mark
 * on the right that shows whether it is selected.
 */
public class OnlinePayOtherPayView extends TextView {

    public OnlinePayOtherPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
                ContextCompat.getDrawable(context, R.drawable.selector_pay_check), null);
    }
}
