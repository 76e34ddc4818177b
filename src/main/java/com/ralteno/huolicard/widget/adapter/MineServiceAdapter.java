/*
 * The count comes from labels alone, and getView reads both arrays at the same position, so icons
 * needs at least as many entries as labels. Cells are plain TextViews with the icon drawn above
 * the text. A recycled cell keeps its styling and only gets new text and a new icon.
 */
package com.ralteno.huolicard.widget.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * The service grid of the mine tab: each cell is an icon over its label; the two arrays run
 * parallel.
 */
public class MineServiceAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mLabels;
    private int[] mIcons;

    public MineServiceAdapter(Context context, String[] labels, int[] icons) {
        mContext = context;
        mLabels = labels;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        return mLabels == null ? 0 : mLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return mLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever a cell this adapter built, so the cast holds.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
            cell.setPadding(0, padding * 2, 0, padding * 2);
            cell.setCompoundDrawablePadding(padding);
            cell.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
        cell.setText(mLabels[position]);
        // A resource id of 0 leaves a side without a drawable, so only the top gets an icon.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, mIcons[position], 0, 0);
        return cell;
    }
}
