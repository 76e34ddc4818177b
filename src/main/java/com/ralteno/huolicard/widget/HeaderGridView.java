/*
 * Wraps the caller's adapter in HeaderAdapter, which reserves headers x columns leading positions
 * and shifts every later position back by that offset before it delegates. In each header's block,
 * the first cell returns the header itself. The header sits in a FullWidthLayout that measures and
 * moves itself to span the grid's content width. The other cells in that block are invisible
 * Fillers of the header's height, so the next row starts below it. Observers register straight on
 * the wrapped adapter, so its change notifications refresh the grid.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header views above its items. Each header spans the whole row and takes as many
 * positions as there are columns, so item positions start at headers x columns.
 */
public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    /**
     * The caller's own adapter; the grid holds only the HeaderAdapter built around it.
     */
    private ListAdapter mAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(view);
        mHeaders.add(container);
        if (mAdapter != null) {
            // A new wrapper makes the grid count the positions again with the added header.
            setAdapter(mAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // A null adapter clears the grid instead of being wrapped, because HeaderAdapter reads
        // mAdapter on every call.
        super.setAdapter(adapter == null ? null : new HeaderAdapter());
    }

    private int columns() {
        // The floor of 1 keeps the offset meaningful and avoids division by zero in getView when
        // getNumColumns reports fewer than one column.
        return Math.max(1, getNumColumns());
    }

    /**
     * A header cell as wide as the grid's content.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the cell width the grid passes in and uses the grid's width minus its
            // horizontal padding, so the header covers all columns.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int realLeft = HeaderGridView.this.getPaddingLeft();
            // If the grid placed the cell anywhere but the left padding edge, this moves it there,
            // so the full-width header is not pushed past the right edge.
            if (realLeft != left) {
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * An empty cell beside a header, as tall as the header so the next row starts below it.
     */
    private static class Filler extends View {
        private final View mHeader;

        Filler(Context context, View header) {
            super(context);
            mHeader = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height comes from the header's last measure, so a filler matches the header cell
            // in the same row.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        private int offset() {
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return offset() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : mAdapter.getItem(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position < offset() ? -1 : mAdapter.getItemId(position - offset());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mHeaders.isEmpty() && mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= offset() && mAdapter.isEnabled(position - offset());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header and filler cells report IGNORE_ITEM_VIEW_TYPE, so the grid never recycles
            // them or passes them back as convertView for item positions.
            return position < offset() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - offset());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= offset()) {
                return mAdapter.getView(position - offset(), convertView, parent);
            }
            // With 3 columns and 2 headers the offset is 6. Position 4 gives header 4 / 3 = 1, and
            // since 4 % 3 = 1 it gets a filler. Position 6 maps to item 0.
            View header = mHeaders.get(position / columns());
            return position % columns() == 0 ? header : new Filler(parent.getContext(), header);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
