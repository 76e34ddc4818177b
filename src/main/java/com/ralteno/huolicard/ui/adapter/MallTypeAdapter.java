/*
 * Lists second-level categories, each row a title above a GridView of its children. Every time a
 * row is bound, its grid gets a new SubTypeAdapter built from that category's children. A
 * sub-category cell shows an icon loaded by Glide and its name. Tapping it opens MallListActivity
 * with the sub-category's name under "data".
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallTypeTreeDto;
import com.ralteno.huolicard.ui.activity.mall.list.MallListActivity;

/**
 * The second-level categories, each a title over a grid of its own sub-categories. A tap on a
 * sub-category lists its products.
 */
public class MallTypeAdapter extends ArrayAdapter<MallTypeTreeDto> {

    public MallTypeAdapter(Context context) {
        super(context, R.layout.item_mall_type);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mall_type, parent, false);
        }
        MallTypeTreeDto type = getItem(position);
        ((TextView) convertView.findViewById(R.id.text_type)).setText(type.getName());
        GridView grid = convertView.findViewById(R.id.grid_sub_types);
        // A new adapter on every bind makes a recycled row show the children of the category it is
        // bound to now.
        grid.setAdapter(new SubTypeAdapter(getContext(), type.getChildren()));
        return convertView;
    }

    private static class SubTypeAdapter extends ArrayAdapter<MallTypeTreeDto> {

        SubTypeAdapter(Context context, MallTypeTreeDto[] types) {
            // A null children array becomes an empty one, so a category with no children shows an
            // empty grid.
            super(context, R.layout.cell_mall_sub_type, types == null ? new MallTypeTreeDto[0] : types);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_mall_sub_type, parent, false);
            }
            MallTypeTreeDto type = getItem(position);
            Glide.with(getContext()).load(type.getIcon()).into((ImageView) convertView.findViewById(R.id.image_type));
            ((TextView) convertView.findViewById(R.id.text_type)).setText(type.getName());
            // The listener is set on every bind, so a recycled cell opens its current
            // sub-category. The list screen receives the name, not an id.
            convertView.setOnClickListener(v -> getContext().startActivity(
                    new Intent(getContext(), MallListActivity.class).putExtra("data", type.getName())));
            return convertView;
        }
    }
}
