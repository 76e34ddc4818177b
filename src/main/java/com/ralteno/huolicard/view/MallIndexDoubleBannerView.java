/*
 * Two side-by-side banner images loaded with Glide from the "img" field of two JSON objects. Each
 * side gets its own click listener.
 */
package com.ralteno.huolicard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;

import org.json.JSONObject;

/**
 * Two activity banners side by side, from the "img" of each entry.
 */
public class MallIndexDoubleBannerView extends LinearLayout {

    private final ImageView mLeftView;
    private final ImageView mRightView;

    public MallIndexDoubleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mall_index_double_banner, this);
        mLeftView = findViewById(R.id.image_left);
        mRightView = findViewById(R.id.image_right);
    }

    public void setOnLeftBannerClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setOnRightBannerClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    /**
     * A missing right entry hides the right banner.
     */
    public void refreshView(JSONObject left, JSONObject right) {
        // The left entry must not be null; a missing "img" key gives optString's empty string.
        Glide.with(getContext()).load(left.optString("img")).into(mLeftView);
        // INVISIBLE, unlike GONE, keeps the right banner's space in the row.
        mRightView.setVisibility(right == null ? INVISIBLE : VISIBLE);
        // Without a right entry, the image loaded earlier stays on the view, only hidden.
        if (right != null) {
            Glide.with(getContext()).load(right.optString("img")).into(mRightView);
        }
    }
}
