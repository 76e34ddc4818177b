/*
 * The pull-to-refresh base calls createRefreshableView to get its inner view; here that view is a
 * HeaderGridView built from the same attributes.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * A pull-to-refresh HeaderGridView; the layout's grid attributes go to the grid.
 */
public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView gridView = new HeaderGridView(context, attrs);
        // Gives the grid the platform list id, so lookups by android.R.id.list find it.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
