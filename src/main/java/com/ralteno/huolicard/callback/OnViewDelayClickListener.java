/*
 * Wraps a click callback so that taps closer than two seconds to the last accepted one are
 * ignored. Each accepted click is first reported through the parent's analytics and then passed to
 * the callback.
 */
package com.ralteno.huolicard.callback;

import android.view.View;

/**
 * view快速点击监听器
 */

public class OnViewDelayClickListener extends OnMobClickListener {
    private long mLastClickTime;
    private View.OnClickListener mOnViewClickCallback;

    public OnViewDelayClickListener(View.OnClickListener onViewClickCallback) {
        this.mOnViewClickCallback = onViewClickCallback;
    }

    public OnViewDelayClickListener(String eventId, View.OnClickListener onViewClickCallback) {
        this(onViewClickCallback);
        setEventId(eventId);
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // This compares wall-clock milliseconds. For example, with the last accepted tap at 10000,
        // a tap at 11500 is dropped and a tap at 12001 passes. The first tap passes because
        // mLastClickTime starts at 0, and a null callback drops every click.
        if (time - mLastClickTime > 2000L && mOnViewClickCallback != null) {
            mLastClickTime = time;
            // The time is recorded before the callback runs, so taps made during a slow callback
            // still fall inside the window.
            super.onClick(v);
            clickDefaultView(v);
        }
    }

    protected void clickDefaultView(View v) {
        mOnViewClickCallback.onClick(v);
    }
}
