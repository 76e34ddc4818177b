/*
 * Binds tag products to grid cells. Each cell shows the product image through Glide, a current
 * price, a struck-through original price and the name, and a recycled cell reuses the ViewHolder
 * stored in its tag.
 */
package com.ralteno.huolicard.home.mall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.TagProductDto;

import java.util.List;

public class TagProductAdapter extends BaseAdapter {

    private Context context;
    private List<TagProductDto> data;

    /**
     * Keeps the caller's list reference as given, so items the caller adds show up after
     * notifyDataSetChanged. A null list gives a count of 0.
     */
    public TagProductAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_product, null);
            // A new cell looks up its four views once and keeps them as its tag; a recycled cell
            // reads them back, so findViewById does not run on every bind.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TagProductDto bean = data.get(position);
        if (bean != null) {

            Glide.with(context).load(bean.getProductImg()).into(holder.ivIcon);

            // Both empty text and the literal text "null" count as a missing price. Example:
            // afterPrice "89" with price "99" shows "¥89" and a struck "¥99". With afterPrice
            // missing, tvPrice1 shows "¥99" and the second price is hidden.
            if (!TextUtils.isEmpty(bean.getAfterPrice()) && !"null".equals(bean.getAfterPrice())) {
                holder.tvPrice1.setText("\u00a5" + bean.getAfterPrice());
                if (!TextUtils.isEmpty(bean.getPrice()) && !"null".equals(bean.getPrice())) {
                    holder.tvPrice2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, keeps the space the view takes, so cells keep the same
                    // layout whether or not the old price shows.
                    holder.tvPrice2.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvPrice1.setText("\u00a5" + bean.getPrice());
                holder.tvPrice2.setVisibility(View.INVISIBLE);
            }

            // The text is set even when the view is hidden. The strike flag is ORed into the
            // existing paint flags, so binding a recycled cell again keeps it and leaves the other
            // flags as they were.
            holder.tvPrice2.setText("\u00a5" + bean.getPrice());
            holder.tvPrice2.getPaint().setFlags(holder.tvPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvName.setText(bean.getName());

        }

        return convertView;
    }


    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvPrice1;
        private TextView tvPrice2;
        private TextView tvName;

        public ViewHolder(View view) {
            this.ivIcon = (ImageView) view.findViewById(R.id.item_tag_product_icon);
            this.tvPrice1 = (TextView) view.findViewById(R.id.item_tag_product_price1);
            this.tvPrice2 = (TextView) view.findViewById(R.id.item_tag_product_price2);
            this.tvName = (TextView) view.findViewById(R.id.item_tag_product_name);
        }

    }
}
