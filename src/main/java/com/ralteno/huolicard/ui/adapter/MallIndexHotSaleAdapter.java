/*
 * Fills ListView or GridView cells with mall products taken from the ArrayAdapter's items,
 * inflating the layout id the caller passed in. getView reuses a recycled cell when one is given
 * and hands all drawing to the static bind. Other code can therefore fill a product cell with the
 * same layout ids without using the adapter.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;

/**
 * Mall product cells in the caller's cell layout, which holds the ids mall_cell_img,
 * mall_cell_name, mall_cell_price and mall_cell_original_price.
 */
public class MallIndexHotSaleAdapter extends ArrayAdapter<MallIndexProductDto> {

    private final int mLayoutId;

    public MallIndexHotSaleAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        }
        bind(convertView, getItem(position));
        return convertView;
    }

    /**
     * Shows a product in a cell: its picture, name, price and the original price struck through.
     */
    public static void bind(View cell, MallIndexProductDto product) {
        // Glide loads the picture asynchronously, tied to the cell's context.
        Glide.with(cell.getContext()).load(product.getImg()).into((ImageView) cell.findViewById(R.id.mall_cell_img));
        ((TextView) cell.findViewById(R.id.mall_cell_name)).setText(product.getName());
        ((TextView) cell.findViewById(R.id.mall_cell_price)).setText("¥" + product.getPrice());
        TextView original = cell.findViewById(R.id.mall_cell_original_price);
        // A null original price leaves the field empty rather than showing "¥null".
        original.setText(product.getOriginalPrice() == null ? "" : "¥" + product.getOriginalPrice());
        // The strike flag is ORed into the existing flags, so the other paint flags are kept. It
        // is applied on every bind, and setting it again changes nothing.
        original.getPaint().setFlags(original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
