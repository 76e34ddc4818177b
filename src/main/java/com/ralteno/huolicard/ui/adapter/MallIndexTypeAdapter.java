/*
 * Fills the mall home grid with zones, each shown as an image and a name from MallIndexTypeInfo.
 * Every bind attaches a click listener that captures that position's item. The listener chooses
 * the screen to open from the zone's activity id.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexTypeInfo;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.ralteno.huolicard.ui.activity.mall.type.MallTypesActivity;

/**
 * The zones of the mall home grid. A zone opens its activity, or the categories when it has none.
 */
public class MallIndexTypeAdapter extends ArrayAdapter<MallIndexTypeInfo> {

    public MallIndexTypeAdapter(Context context) {
        super(context, R.layout.cell_mall_index_type);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_mall_index_type, parent, false);
        }
        MallIndexTypeInfo info = getItem(position);
        Glide.with(getContext()).load(info.getImg()).into((ImageView) convertView.findViewById(R.id.image_type));
        ((TextView) convertView.findViewById(R.id.text_type)).setText(info.getName());
        // The listener is set on every bind, so a recycled cell opens the zone it currently shows
        // and not the one it showed before.
        convertView.setOnClickListener(v -> {
            Intent intent;
            // TextUtils.isEmpty is true for both null and "". Such zones open the category screen
            // with no extras.
            if (TextUtils.isEmpty(info.getActivityId())) {
                intent = new Intent(getContext(), MallTypesActivity.class);
            } else {
                intent = new Intent(getContext(), MallHotActivity.class);
                // The hot-sale screen receives the id and the zone's name under the keys
                // "activityId" and "title".
                intent.putExtra("activityId", info.getActivityId());
                intent.putExtra("title", info.getName());
            }
            getContext().startActivity(intent);
        });
        return convertView;
    }
}
