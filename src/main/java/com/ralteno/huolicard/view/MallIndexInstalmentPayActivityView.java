package com.ralteno.huolicard.view;

import android.content.Context;

/**
 * An instalment activity block, drawn as a MallIndexActivityView.
 */
public class MallIndexInstalmentPayActivityView extends MallIndexActivityView {

    public MallIndexInstalmentPayActivityView(Context context) {
        super(context);
    }
}
