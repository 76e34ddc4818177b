/*
 * Reuses the clear-cache confirm dialog with its content text set to the exit notice.
 */
package com.ralteno.huolicard.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * 退出
 *
 */
public class ExitDialog extends ClearCacheDialog {

    public ExitDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    /**
     * super must run first, since it inflates the layout that holds text_content; a later
     * setParams call would overwrite this text.
     */
    public ExitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        ((TextView)findViewById(R.id.text_content)).setText(R.string.settings_notice_exit);

    }
}
