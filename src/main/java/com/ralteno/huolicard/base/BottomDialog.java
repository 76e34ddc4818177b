package com.ralteno.huolicard.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows view at the bottom, as wide as widthRatio of the screen.
     */
    public void setContentView(View view, float widthRatio) {
        super.setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        window.setAttributes(params);
    }
}
