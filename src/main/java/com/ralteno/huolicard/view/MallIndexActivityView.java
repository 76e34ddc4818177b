/*
 * A block of the mall index built from one layout: a title bar with a "more" button, a banner and
 * a container of product cells. Callers fill it step by step. initTitle reveals the title and
 * initBanner loads the image with Glide. addHots appends one cell per product, each reporting its
 * product to the single choose listener. Subclasses reuse these steps to draw their own data.
 */
package com.ralteno.huolicard.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;

/**
 * A mall activity block: an optional title with a "more" button, a banner and a row of products.
 */
public class MallIndexActivityView extends LinearLayout {

    public interface OnItemChooseListener {
        void onChoose(Object item);
    }

    private final View mTitleLayout;
    private final TextView mTitleView;
    private final View mMoreBtn;
    private final ImageView mBannerView;
    private final LinearLayout mProductsView;
    /**
     * Read when a cell is tapped, so it may be set before or after addHots.
     */
    private OnItemChooseListener mChooseListener;

    public MallIndexActivityView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_mall_index_activity, this);
        mTitleLayout = findViewById(R.id.layout_title);
        mTitleView = findViewById(R.id.text_title);
        mMoreBtn = findViewById(R.id.btn_more);
        mBannerView = findViewById(R.id.image_banner);
        mProductsView = findViewById(R.id.layout_products);
    }

    /**
     * A later setGoHotListener replaces this banner listener.
     */
    public void initBanner(String img, OnClickListener listener) {
        initBanner(img);
        mBannerView.setOnClickListener(listener);
    }

    public void initBanner(String img) {
        // An empty URL hides the banner.
        mBannerView.setVisibility(TextUtils.isEmpty(img) ? GONE : VISIBLE);
        Glide.with(getContext()).load(img).into(mBannerView);
    }

    public void initTitle(String title) {
        // Only this call makes the title bar visible.
        mTitleLayout.setVisibility(VISIBLE);
        mTitleView.setText(title);
    }

    /**
     * Cells are appended, so two calls give two sets; a null array adds nothing.
     */
    public void addHots(MallIndexProductDto[] products) {
        if (products == null) {
            return;
        }
        for (MallIndexProductDto product : products) {
            // Inflated against the container for its layout params, but attached only by addView.
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.cell_mall_index_product, mProductsView, false);
            MallIndexHotSaleAdapter.bind(cell, product);
            cell.setOnClickListener(v -> {
                if (mChooseListener != null) {
                    mChooseListener.onChoose(product);
                }
            });
            mProductsView.addView(cell);
        }
    }

    public void setChooseListener(OnItemChooseListener listener) {
        mChooseListener = listener;
    }

    /**
     * Taps on the banner and on "more" open the whole activity.
     */
    public void setGoHotListener(OnClickListener listener) {
        // One listener serves both views and replaces any banner listener set by initBanner.
        mBannerView.setOnClickListener(listener);
        mMoreBtn.setOnClickListener(listener);
    }
}
