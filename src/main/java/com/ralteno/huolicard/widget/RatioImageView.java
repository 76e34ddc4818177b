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
        // This rounds instead of truncating. Width 300 with height 224 gives 74.67, which rounds
        // to 75, so no relayout happens.
        if (Math.round((float) (height * 100) / width) != mRatio) {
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
