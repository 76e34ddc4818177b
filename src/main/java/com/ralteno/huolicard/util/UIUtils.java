package com.ralteno.huolicard.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralteno.huolicard.Global;

public class UIUtils {

    /**
     * Shows a short toast; empty text shows nothing.
     */
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(Global.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The trimmed text, or "" for null.
     */
    public static String getString(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    /**
     * The pixel size of a dimension resource.
     */
    public static int dp2px(int dimenRes) {
        return Global.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }
}
