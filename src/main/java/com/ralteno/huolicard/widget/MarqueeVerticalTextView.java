/*
 * Holds a list and an index, and shows each item's string form in the TextSwitcher. setData shows
 * item 0 without animation. For two or more items it posts a runnable that moves the index forward
 * with wrap-around, animates in the next text and posts itself again. New data cancels the pending
 * runnable before it replaces the list, and detaching cancels it too.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text at a time that scrolls up to the next item every few seconds.
 */
public class MarqueeVerticalTextView extends TextSwitcher {

    public interface OnTextClickListener {
        void onClick(TextView textView);
    }

    private static final long INTERVAL = 3000;

    private List<?> mData;
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mIndex = (mIndex + 1) % mData.size();
            setText(String.valueOf(mData.get(mIndex)));
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        // The new line slides in from one own height below while the old one slides out one height
        // upward, each over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setData(List<?> data, OnTextClickListener listener) {
        removeCallbacks(mNext);
        mData = data;
        mIndex = 0;
        // data must hold at least one item, because item 0 is read without a check.
        setCurrentText(String.valueOf(data.get(0)));
        // The listener gets whichever TextView is showing at the moment of the tap.
        setOnClickListener(v -> listener.onClick((TextView) getCurrentView()));
        if (data.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
