/*
 * Shows one full-reduction coupon and lets the user claim it. The constructor inflates the layout
 * and finds the four parts. It passes each part to an empty hook that a subclass may override to
 * size or style it, then wires the button to the listener. refreshView stores the coupon and sets
 * each part from its received flag. The click handler reads that stored coupon, so a tap before
 * the first refreshView, or with no listener set, does nothing.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallFullCutCouponsDetailDto;

/**
 * A full-reduction coupon: its amount, its description and a button to get it; a received coupon
 * shows the flag and a disabled button. Subclasses size the parts through the init hooks.
 */
public abstract class MallActivityReduceCouponsView extends RelativeLayout {

    public interface OnGetCouponsListener {
        void onGetCoupons(MallFullCutCouponsDetailDto coupons);
    }

    private final TextView mAmountView;
    private final TextView mDescView;
    private final TextView mGetCouponsBtn;
    private final ImageView mFlagView;
    private MallFullCutCouponsDetailDto mCoupons;
    private OnGetCouponsListener mListener;

    public MallActivityReduceCouponsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mall_activity_reduce_coupons, this);
        mAmountView = findViewById(R.id.text_amount);
        mDescView = findViewById(R.id.text_desc);
        mGetCouponsBtn = findViewById(R.id.btn_get_coupons);
        mFlagView = findViewById(R.id.image_flag);
        // The hooks run inside the superclass constructor, before a subclass's own field
        // initializers have run, so an override must not rely on fields of its own class.
        initAmountView(mAmountView);
        initDescView(mDescView);
        initGetCouponsBtn(mGetCouponsBtn);
        initFlagView(mFlagView);
        mGetCouponsBtn.setOnClickListener(v -> {
            if (mListener != null && mCoupons != null) {
                mListener.onGetCoupons(mCoupons);
            }
        });
    }

    protected void initAmountView(TextView amountView) {
    }

    protected void initGetCouponsBtn(TextView getCouponsBtn) {
    }

    protected void initDescView(TextView descView) {
    }

    protected void initFlagView(ImageView flagView) {
    }

    /**
     * The coupon must not be null, since its getters are called at once. The view is also made
     * visible here, so a caller may keep it hidden until the first coupon arrives.
     */
    public void refreshView(MallFullCutCouponsDetailDto coupons) {
        mCoupons = coupons;
        setVisibility(VISIBLE);
        mAmountView.setText(getContext().getString(R.string.mall_reduce_coupons_amount, coupons.getAmount()));
        mDescView.setText(coupons.getDescription());
        // A received coupon disables the button, greys it, swaps its label and shows the flag. An
        // unreceived one reverses all four, so a reused view never keeps the state of the previous
        // coupon.
        mGetCouponsBtn.setEnabled(!coupons.isReceived());
        mGetCouponsBtn.setBackgroundResource(coupons.isReceived() ? R.drawable.bg_button_solid_gray_30 : R.drawable.bg_button);
        mGetCouponsBtn.setText(coupons.isReceived() ? R.string.mall_reduce_coupons_received : R.string.mall_reduce_coupons_get);
        mFlagView.setVisibility(coupons.isReceived() ? VISIBLE : GONE);
    }

    public void setOnGetCouponsListener(OnGetCouponsListener listener) {
        mListener = listener;
    }
}
