/*
 * Outer list adapter. Each row shows one complaint group's date and a NoScrollListView filled by a
 * fresh MyComplainItemAdapter over that group's items. A tap in the inner list reports only the
 * item position. The listener set here adds the outer position and passes both to the
 * OnClickListener, which MyComplainActivity implements.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MyComplainDto;
import com.ralteno.huolicard.widget.NoScrollListView;

import java.util.List;

public class MyComplainAdapter extends BaseAdapter {

    private Context context;
    private List<MyComplainDto> data;
    private OnClickListener listener;

    public interface OnClickListener {
        void onApply(int groupPosition, int itemPosition);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the activity's clear and add calls
     * show up after notifyDataSetChanged.
     */
    public MyComplainAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_complain_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyComplainDto groupDto = data.get(position);
        if (groupDto != null) {
            viewHolder.tvDate.setText(groupDto.getDate());
            // A new inner adapter and listener are built on every bind, so a recycled row always
            // reports the group it currently shows; the callback captures the final position.
            MyComplainItemAdapter adapter = new MyComplainItemAdapter(context, groupDto.getSimpleGroupList());
            adapter.setListener(new MyComplainItemAdapter.OnClickListener() {

                @Override
                public void onApply(int itemPosition) {
                    // Taps that arrive before setListener has been called are dropped.
                    if (MyComplainAdapter.this.listener != null) {
                        MyComplainAdapter.this.listener.onApply(position, itemPosition);
                    }
                }
            });
            viewHolder.listView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * Caches the date view and nested list of an inflated row, stored as that row's tag.
     */
    static class ViewHolder {
        private TextView      tvDate;
        private NoScrollListView listView;

        public ViewHolder(View inflate) {
            tvDate = (TextView) inflate.findViewById(R.id.layout_my_complain_item_date);
            listView = (NoScrollListView) inflate.findViewById(R.id.layout_my_complain_item_list);
        }
    }

}
