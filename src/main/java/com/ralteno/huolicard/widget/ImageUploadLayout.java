/*
 * Inflates a tile with an image, an add control and a delete control; until setUrl runs, the
 * inflated layout decides which of them show. setUrl stores the URL, hides the add control, shows
 * the delete control and loads the image with a placeholder. A click on add calls onUpload and a
 * click on delete calls onDel with the stored URL. With no listener set, both clicks do nothing.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralteno.huolicard.R;

import cn.waterelephant.lib.utils.imageloader.LibImageLoadUtil;

/**
 * One tile of an image strip: an uploaded image with a delete button, or, with no URL, the slot
 * that adds an image.
 */
public class ImageUploadLayout extends FrameLayout {

    public interface OnActionListener {
        void onUpload();

        void onDel(String url);
    }

    private final ImageView mImageView;
    private final View mAddView;
    private final View mDelView;
    private OnActionListener mListener;
    private String mUrl;

    public ImageUploadLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_image_upload, this);
        mImageView = findViewById(R.id.image_upload_image);
        mAddView = findViewById(R.id.image_upload_add);
        mDelView = findViewById(R.id.image_upload_del);
        mAddView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onUpload();
            }
        });
        mDelView.setOnClickListener(v -> {
            if (mListener != null) {
                // Passes the URL from the last setUrl call, or null if setUrl was never called.
                mListener.onDel(mUrl);
            }
        });
    }

    public void setListener(OnActionListener listener) {
        mListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
        mAddView.setVisibility(GONE);
        mDelView.setVisibility(VISIBLE);
        LibImageLoadUtil.displaySimpleImage(getContext(), mImageView, url, R.drawable.plan_rect);
    }
}
