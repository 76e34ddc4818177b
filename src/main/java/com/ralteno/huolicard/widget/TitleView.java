/*
 * Builds a one-row header from XML attributes: a title TextView at the left and a subtitle
 * TextView at the right, both vertically centred in this RelativeLayout. The constructor reads
 * every attribute into fields, recycles the TypedArray, and then creates the title and subtitle
 * views from those fields, in that order. The fields are read only at that point, so assigning
 * them later changes nothing on screen.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class TitleView extends RelativeLayout {

    String title;
    Float titleSize;
    int titleColor;
    int titleDrawableLeft;
    int titleTypeface;
    float titleDrawablePadding;
    String subTitle;
    Float subTitleSize;
    int subTitleColor;
    int subTitleDrawableRight;
    float subTitleDrawablePadding;
    int subTitleTypeface;

    TextView titleText;
    TextView subTitleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        title = a.getString(R.styleable.TitleView_titleText);
        // Sizes are held in pixels: getDimension converts the attribute, and the fallback converts
        // 14sp with the display metrics, for example 42 px at a density of 3 with normal font
        // scale.
        titleSize = a.getDimension(R.styleable.TitleView_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        titleColor = a.getColor(R.styleable.TitleView_titleColor, ContextCompat.getColor(context, R.color.color_333333));
        // A resource id of 0 means no drawable, so the title has no left icon unless one is set,
        // while the subtitle below falls back to a right arrow.
        titleDrawableLeft = a.getResourceId(R.styleable.TitleView_titleDrawableLeft, 0);
        // The typeface attribute is passed straight to Typeface.defaultFromStyle, so its values
        // have to match the Typeface style constants such as NORMAL and BOLD.
        titleTypeface = a.getInt(R.styleable.TitleView_titleTypeface, Typeface.NORMAL);
        titleDrawablePadding = a.getDimension(R.styleable.TitleView_titleDrawablePadding, 0);

        subTitle = a.getString(R.styleable.TitleView_subTitle);
        subTitleSize = a.getDimension(R.styleable.TitleView_subTitleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        subTitleColor = a.getColor(R.styleable.TitleView_subTitleColor, ContextCompat.getColor(context, R.color.color_333333));
        subTitleDrawableRight = a.getResourceId(R.styleable.TitleView_subTitleDrawableRight, R.drawable.arrow_right);
        // The default gap between the subtitle and its arrow comes from the dp_11 dimension
        // resource, which getDimension returns already in pixels.
        subTitleDrawablePadding = a.getDimension(R.styleable.TitleView_subTitleDrawablePadding, context.getResources().getDimension(R.dimen.dp_11));
        subTitleTypeface = a.getInt(R.styleable.TitleView_subTitleTypeface, Typeface.NORMAL);
        a.recycle();

        addTitle(context);
        addSubTitle(context);
    }

    private void addTitle(Context context) {
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setText(title);
        // COMPLEX_UNIT_PX is used because titleSize is already in pixels; passing it as sp would
        // scale it a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleText.setTypeface(Typeface.defaultFromStyle(titleTypeface));
        titleText.setTextColor(titleColor);
        titleText.setCompoundDrawablesWithIntrinsicBounds(titleDrawableLeft, 0, 0, 0);
        // The padding is truncated to whole pixels, so 10.7 becomes 10.
        titleText.setCompoundDrawablePadding((int) titleDrawablePadding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(titleText, lp);
    }

    private void addSubTitle(Context context) {
        subTitleText = new TextView(context);
        subTitleText.setGravity(Gravity.CENTER_VERTICAL);
        subTitleText.setText(subTitle);
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        subTitleText.setTypeface(Typeface.defaultFromStyle(subTitleTypeface));
        subTitleText.setTextColor(subTitleColor);
        // Only the right-hand slot gets a drawable, so the arrow sits after the text.
        subTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, subTitleDrawableRight, 0);
        subTitleText.setCompoundDrawablePadding((int) subTitleDrawablePadding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT pins the subtitle to the right edge, opposite the title.
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(subTitleText, lp);
    }

}
