package com.ralteno.huolicard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A feedback type button; its android:tag is the type number and its selected state shows the
 * chosen type.
 */
public class FeedbackTypeView extends TextView {

    public FeedbackTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
