/*
 * Binds NoticeBean items to rows of layout_notice_item, reusing row views through a ViewHolder
 * kept in each view's tag. status controls how a row looks: 1 hides the flag view and uses the
 * darker text color, and any other value shows the flag with the lighter color. Tapping a row
 * opens WebViewActivity for that notice id. If the item's status is 0, it is then set to 1 in the
 * shared item and the list is redrawn, so the row appears read without reloading.
 */
package com.ralteno.huolicard.module.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.webview.WebViewActivity;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private List<NoticeBean> data;
    private Context context;

    /**
     * The list is kept by reference, so the caller appends to it and then calls
     * notifyDataSetChanged to show new rows.
     */
    public NoticeAdapter(Context context, List<NoticeBean> list) {
        this.context = context;
        this.data = list;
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
        // The position serves as the id, so ids shift whenever items are inserted ahead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_notice_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NoticeBean item = data.get(position);
        // A null item returns the row as it stands, with no text or click listener set for it.
        if (data == null || item == null) {
            return convertView;
        }

        holder.tvTitle.setText(item.title);
        holder.tvDate.setText(item.releaseTime);
        holder.tvContent.setText(item.content);
        // Status 1 is the read look; 0 and every other value get the flag and the lighter text.
        if (1 == item.status) {
            holder.vFlag.setVisibility(View.GONE);
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.vFlag.setVisibility(View.VISIBLE);
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }

        // The listener is replaced on every bind, so a reused row opens the notice it currently
        // shows; item is final so the listener can capture it.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", context.getString(R.string.string_notice_detail));
                intent.putExtra("type", "noticeDetail");
                intent.putExtra("noticeId", item.noticeId);
                context.startActivity(intent);
                // Only status 0 becomes 1, locally and without any request from here; other non-1
                // values keep showing the flag.
                if (item.status == 0) {
                    item.status = 1;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        private RelativeLayout rlParent;
        private TextView tvTitle, tvDate, tvContent;
        private View vFlag;

        public ViewHolder(View view) {
            rlParent = view.findViewById(R.id.layout_notice_item);
            tvTitle = view.findViewById(R.id.layout_notice_item_title);
            tvDate = view.findViewById(R.id.layout_notice_item_date);
            tvContent = view.findViewById(R.id.layout_notice_item_content);
            vFlag = view.findViewById(R.id.layout_notice_item_flag);
        }
    }
}
