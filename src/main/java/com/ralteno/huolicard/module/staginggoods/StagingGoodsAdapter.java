package com.ralteno.huolicard.module.staginggoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ActivityProductInfo;

import java.util.List;

/**
 * The instalment goods: picture, name and price. The list is the caller's, shown as it changes.
 */
public class StagingGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ActivityProductInfo> list;

    public StagingGoodsAdapter(Context context, List<ActivityProductInfo> list) {
        this.context = context;
        this.list = list;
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
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pay_product, parent, false);
        ActivityProductInfo info = list.get(position);
        Glide.with(context).load(info.getImg()).into((ImageView) view.findViewById(R.id.item_pay_product_image));
        ((TextView) view.findViewById(R.id.item_pay_product_name)).setText(info.getName());
        ((TextView) view.findViewById(R.id.item_pay_product_price)).setText(
                context.getString(R.string.repay_record_need_pay_money, info.getPrice()));
        return view;
    }
}
