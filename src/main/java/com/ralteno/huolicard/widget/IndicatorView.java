/*
 * setCount rebuilds the dots from scratch and marks the first one. setSelectedIndex then moves the
 * mark by toggling each dot's selected state, which the dot background draws.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralteno.huolicard.R;

/**
 * A row of dots, one per banner page, with the current page's dot marked.
 */
public class IndicatorView extends LinearLayout {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        int size = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.bg_indicator_dot);
            LayoutParams lp = new LayoutParams(size, size);
            // Half a dot's size on each side leaves one full dot width between neighbouring dots.
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to count - 1 leaves no dot selected.
            getChildAt(i).setSelected(i == index);
        }
    }
}
