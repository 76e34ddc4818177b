/*
 * Turns each JSON banner into an ImageView page that Glide fills, showing a placeholder while it
 * loads. Taps are reported by position to an optional listener, read at tap time. The caller can
 * map that position back to the banner's url and title. init binds this adapter to an
 * AutoViewPager and starts the pager's timer.
 */
package com.ralteno.huolicard.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.widget.AutoViewPager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner pages from a JSON array whose items hold "img" (the picture), "url" (the page a tap
 * opens) and "title".
 */
public class AutoPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final Context mContext;
    private final JSONArray mBanners;
    private OnItemClickListener mListener;

    public AutoPagerAdapter(Context context, JSONArray banners) {
        mContext = context;
        mBanners = banners;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the banners in the pager and starts turning its pages.
     */
    public void init(AutoViewPager pager) {
        pager.setAdapter(this);
        pager.start();
    }

    public String getRedirectUrl(int position) {
        return item(position).optString("url");
    }

    public String getRedirectTitle(int position) {
        return item(position).optString("title");
    }

    private JSONObject item(int position) {
        JSONObject item = mBanners.optJSONObject(position);
        // A missing or non-object entry becomes an empty object, so optString returns an empty
        // string instead of failing.
        return item == null ? new JSONObject() : item;
    }

    @Override
    public int getCount() {
        return mBanners.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(item(position).optString("img"))
                .apply(new RequestOptions().placeholder(R.drawable.bg_banner_default)).into(imageView);
        imageView.setOnClickListener(v -> {
            if (mListener != null) {
                // Each page captures its own position, and every instantiation builds a new view,
                // so the reported position matches the page tapped.
                mListener.onClick(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }
}
