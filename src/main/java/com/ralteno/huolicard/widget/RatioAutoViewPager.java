package com.ralteno.huolicard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralteno.huolicard.R;

/**
 * Keeps the pager's height at mRatio percent of its width; the default 75 gives a height of three
 * quarters of the width.
 */
public class RatioAutoViewPager extends AutoViewPager {
    private int mRatio = 75;

    public RatioAutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = a.getInt(R.styleable.RatioImageView_ratio, mRatio);
        a.recycle();
    }

    public RatioAutoViewPager(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The height is compared with the one set below, so a width such as 301 (height 225,
        // which gives back only 74 percent) settles as well, and no relayout follows.
        if (height != width * mRatio / 100) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // For example, width 400 with ratio 75 gives a height of 300.
            lp.height = width * mRatio / 100;
            setLayoutParams(lp);
        }
    }

    public int getRatio() {
        return mRatio;
    }

    public void setRatio(int ratio) {
        mRatio = ratio;
        // The new height is applied in onDraw, so a redraw is requested.
        postInvalidate();
    }

}
