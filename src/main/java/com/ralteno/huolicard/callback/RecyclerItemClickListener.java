/*
 * A GestureDetector fed from onInterceptTouchEvent decides what counts as a tap or a long press.
 * The RecyclerView is remembered from the last intercepted event, because the long-press callback
 * receives only the event and needs the list to find the row under the finger. Both callbacks get
 * the row view and its adapter position.
 */
package com.ralteno.huolicard.callback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on tap-up makes the detector's onTouchEvent report the tap, and
                // that is what fires onItemClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // mRecyclerView stays null until the first intercepted event, and then no long
                // press is reported.
                View child = mRecyclerView == null ? null : mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The adapter position can be RecyclerView.NO_POSITION if the row is being
                    // removed or the layout is pending.
                    mListener.onLongClick(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        mRecyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The check short-circuits, so an event that is not over a row never reaches the detector,
        // and a gesture that starts off a row is not tracked.
        if (child != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps scrolling and the children still get their
        // touches; clicks are reported alongside normal handling, not in place of it.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
