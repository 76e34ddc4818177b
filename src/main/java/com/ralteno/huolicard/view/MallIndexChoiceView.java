package com.ralteno.huolicard.view;

import android.content.Context;

/**
 * A selected-activities block, drawn as a MallIndexHotView; "more" lists all the blocks.
 */
public class MallIndexChoiceView extends MallIndexHotView {

    public MallIndexChoiceView(Context context) {
        super(context);
    }

    public void setOnGoMoreListener(OnGoMoreListener listener) {
        setGoMoreListener(listener);
    }
}
