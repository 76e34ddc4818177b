/*
 * An overlay with a spinner and a retry label, both centred. showLoading and showRetryView switch
 * which of the two shows, and showContent hides the whole overlay.
 */
package com.ralteno.huolicard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * Covers the content while it loads, or offers a retry when loading failed.
 */
public class LoadingHelperView extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final TextView mRetryView;

    public LoadingHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the overlay takes the taps, so the content under it cannot be touched
        // while it shows.
        setClickable(true);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryView = new TextView(context);
        mRetryView.setText(R.string.loading_retry);
        mRetryView.setGravity(Gravity.CENTER);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The view is in the loading state as soon as it is created.
        showLoading();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mRetryView.setVisibility(GONE);
    }

    public void showRetryView() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mRetryView.setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /**
     * Only the retry label gets the listener; taps elsewhere on the overlay are absorbed.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }
}
