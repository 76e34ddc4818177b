/*
 * Adapts a list of MallIndexProductDto, or of a subclass, to grid cells that show the product
 * picture, name and price. The list is held by reference, so the grid shows the caller's changes
 * once the caller notifies the adapter.
 */
package com.ralteno.huolicard.module.shoppingcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;

import java.util.List;

/**
 * Recommended products in a grid: picture, name and price.
 */
public class ProductRecommendAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends MallIndexProductDto> list;

    public ProductRecommendAdapter(Context context, List<? extends MallIndexProductDto> list) {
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
        // Reuses the recycled cell, or inflates item_pay_product without attaching it to the
        // parent, as adapters require.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pay_product, parent, false);
        // The price is formatted with the repay_record_need_pay_money string.
        MallIndexProductDto dto = list.get(position);
        // Glide loads the picture asynchronously into the cell's image view.
        Glide.with(context).load(dto.getImg()).into((ImageView) view.findViewById(R.id.item_pay_product_image));
        ((TextView) view.findViewById(R.id.item_pay_product_name)).setText(dto.getName());
        ((TextView) view.findViewById(R.id.item_pay_product_price)).setText(
                context.getString(R.string.repay_record_need_pay_money, dto.getPrice()));
        return view;
    }
}
