/*
 * A flow layout for hot search words. addTags inflates one chip per word. onMeasure and onLayout
 * then walk the children with the same line-wrapping rule, so the measured height matches where
 * the chips are placed. reset clears the chips before a fresh set is added.
 */
package com.ralteno.huolicard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.HotSearchDto;

/**
 * Hot search words as chips that flow onto as many lines as they need; a tap chooses a word.
 */
public class MallTagContainerView extends ViewGroup {

    public interface OnChooseListener {
        void onChoose(HotSearchDto model);
    }

    /**
     * Gap in pixels, used both between chips on a line and between lines.
     */
    private final int mSpacing;
    private OnChooseListener mListener;

    public MallTagContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_10);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    public void reset() {
        removeAllViews();
    }

    public void addTags(HotSearchDto[] tags) {
        if (tags == null) {
            return;
        }
        for (HotSearchDto tag : tags) {
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_mall_hot_word, this, false);
            chip.setText(tag.getWord());
            // Each listener captures its own tag, so a tap reports the word that chip shows.
            chip.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChoose(tag);
                }
            });
            addView(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A chip may be at most the inner width wide and any height tall.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A chip wraps only when it would overflow and the line already holds something.
            // Because of x > 0, a chip wider than the line sits alone on its own line. Example:
            // width 300, spacing 10, chips 120 each: x goes 0, 130, 260, and 260 + 120 > 300 moves
            // the third chip down.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the last line's top plus its tallest chip plus the vertical padding, or
        // the padding alone with no chips. The width always takes the spec's size, whatever its
        // mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + lineHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This must mirror the wrapping rule in onMeasure exactly, or chips would land outside
            // the measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
