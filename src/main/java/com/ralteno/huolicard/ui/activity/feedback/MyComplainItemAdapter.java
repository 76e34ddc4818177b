/*
 * Adapts a list of complaint entries to two-line rows. The first line holds the feedback text and
 * the second the order number after a label. A tap on a row is passed to an optional listener as
 * that row's position.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.bean.ComplainItemDto;

import java.util.List;

/**
 * The complaints of one date: each row shows the text and the number, and a tap reports its
 * position.
 */
public class MyComplainItemAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onApply(int itemPosition);
    }

    private Context context;
    private List<ComplainItemDto> data;
    private OnClickListener listener;

    public MyComplainItemAdapter(Context context, List<ComplainItemDto> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView index the list directly for any
        // position they receive.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ComplainItemDto item = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getFeedbackContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("投诉单号：" + item.getOrderNumber());
        // The click handler is set again on each bind, so a recycled row reports its current
        // position; with no listener set, taps do nothing.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply(position);
            }
        });
        return convertView;
    }
}
