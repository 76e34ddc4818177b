/*
 * Stand-in for the pull-to-refresh library (a fork that is not served): the header shown while a
 * pull-down refresh runs. It reports its size once it has been laid out.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingLayout extends TextView {

    public interface OnLayoutSizeEnsuredListener {
        void onLayoutSize(int width, int height);
    }

    private OnLayoutSizeEnsuredListener mListener;

    public LoadingLayout(Context context) {
        super(context);
        setText("…");
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setOnLayoutSizeEnsuredListener(OnLayoutSizeEnsuredListener listener) {
        mListener = listener;
        if (listener != null && getWidth() > 0) {
            listener.onLayoutSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null && w > 0) {
            mListener.onLayoutSize(w, h);
        }
    }
}
