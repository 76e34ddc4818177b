/*
 * Turns pages with one Runnable that posts itself again on the view's message queue: each run
 * moves one page forward, wraps to the first page at the end, then schedules the next run. A
 * touch-down stops it and a lift or cancel starts it again, so the delay counts from release.
 * Detaching stops it, so no posted callback outlives the window.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A banner pager that turns to the next page every few seconds, and pauses while touched.
 */
public class AutoViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // With 3 pages and page 2 showing, (2 + 1) % 3 is 0, so the pager goes back to the
                // first page.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing the callback first keeps only one pending, however often start is called.
        stop();
        postDelayed(mNext, INTERVAL);
    }

    public void stop() {
        removeCallbacks(mNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
