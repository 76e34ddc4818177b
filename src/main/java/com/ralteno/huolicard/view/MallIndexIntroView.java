package com.ralteno.huolicard.view;

import android.content.Context;

/**
 * A recommendation block, drawn as a MallIndexHotView.
 */
public class MallIndexIntroView extends MallIndexHotView {

    public MallIndexIntroView(Context context) {
        super(context);
    }
}
