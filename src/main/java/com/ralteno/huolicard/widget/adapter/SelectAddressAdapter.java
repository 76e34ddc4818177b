/*
 * Backs a list with the given regions and shows each name in the platform's one-line list row.
 * Each row has its own click listener, which reports the row's position to the listener set at tap
 * time.
 */
package com.ralteno.huolicard.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.bean.RegionInfo;

import java.util.List;

/**
 * One row per region name; a tap reports the row's position.
 */
public class SelectAddressAdapter extends BaseAdapter {

    private final Context context;
    private final List<RegionInfo> list;
    private OnItemClickListener listener;

    public SelectAddressAdapter(Context context, List<RegionInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform row layout is a single TextView, which makes the cast valid.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(list.get(position).getName());
        // The listener is set again on every bind, so a recycled row reports its new position, not
        // the one it was first built for.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
