/*
 * Makes the coupon card more compact by overriding four init hooks of
 * MallActivityReduceCouponsView. Each hook takes a child view and either shrinks its text or
 * resizes it through its layout params.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class SmallMallActivityReduceCouponsView extends MallActivityReduceCouponsView {

    public SmallMallActivityReduceCouponsView(Context context) {
        // Passes null attributes so that instances built in code go through the same constructor
        // as inflated ones.
        this(context, null);
    }

    public SmallMallActivityReduceCouponsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAmountView(TextView amountView) {
        // The float overload of setTextSize uses sp units, so this size follows the user's font
        // scale.
        amountView.setTextSize(18);
    }

    @Override
    protected void initGetCouponsBtn(TextView getCouponsBtn) {
        getCouponsBtn.setTextSize(12);

        // The button's parent must be a LinearLayout, or this cast throws ClassCastException. The
        // edited params are set back with setLayoutParams so the view is laid out again.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getCouponsBtn.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_64);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        getCouponsBtn.setLayoutParams(layoutParams);
    }

    @Override
    protected void initDescView(TextView descView) {
        descView.setTextSize(12);
    }

    @Override
    protected void initFlagView(ImageView flagView) {
        // The flag's parent must be a RelativeLayout for this cast to work.
        // getDimensionPixelOffset converts the square dp_45 size to whole pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flagView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_45);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_45);
        flagView.setLayoutParams(layoutParams);
    }
}
