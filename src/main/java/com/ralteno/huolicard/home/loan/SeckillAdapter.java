/*
 * Binds a list of flash-sale products, held by reference, to item_loan_seckill rows, using the
 * position as the item id. Each row loads the product image with Glide and puts ¥ in front of both
 * prices, and the old price gets the strike-through flag added to its paint.
 */
package com.ralteno.huolicard.home.loan;

import android.content.Context;
import android.graphics.Paint;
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
 * Flash-sale rows of the loan tab: picture, name, sale price and the struck-through price.
 */
public class SeckillAdapter extends BaseAdapter {

    private Context context;
    private List<ActivityProductInfo> data;

    public SeckillAdapter(Context context, List<ActivityProductInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_loan_seckill, viewGroup, false);
        }
        ActivityProductInfo info = data.get(i);
        // Glide ties the load to the context, and loading into a reused ImageView replaces the
        // earlier request for that view.
        Glide.with(context).load(info.getImg()).into((ImageView) view.findViewById(R.id.item_loan_seckill_img));
        ((TextView) view.findViewById(R.id.item_loan_seckill_name)).setText(info.getName());
        ((TextView) view.findViewById(R.id.item_loan_seckill_price)).setText("¥" + info.getActivityPrice());
        TextView price = view.findViewById(R.id.item_loan_seckill_old_price);
        price.setText("¥" + info.getPrice());
        // OR-ing keeps the paint's other flags; on a recycled view the flag is already set, so
        // setting it again changes nothing.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return view;
    }
}
