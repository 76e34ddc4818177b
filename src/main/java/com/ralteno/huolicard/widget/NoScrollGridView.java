package com.ralteno.huolicard.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same grid as CommonGridView under the name its other callers use.
 */
public class NoScrollGridView extends CommonGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
