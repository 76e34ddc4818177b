package com.ralteno.huolicard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralteno.huolicard.R;

/**
 * Keeps the image's height at mRatio percent of its width, with the same default of 75.
 */
public class RatioImageView extends AppCompatImageView {
    private int mRatio = 75;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the image to fill the box that the ratio sizes.
        setScaleType(ScaleType.FIT_XY);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = a.getInt(R.styleable.RatioImageView_ratio, mRatio);
        a.recycle();
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The height is compared with the one set below, so a width such as 50 (height 37, which
        // gives back only 74 percent) settles as well, and no relayout follows.
        if (height != width * mRatio / 100) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // For example, width 300 with ratio 75 gives a height of 225.
            lp.height = width * mRatio / 100;
            setLayoutParams(lp);
        }
    }

    public int getRatio() {
        return mRatio;
    }

    public void setRatio(int ratio) {
        mRatio = ratio;
        postInvalidate();
    }

}
