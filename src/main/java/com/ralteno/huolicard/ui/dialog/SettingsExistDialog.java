package com.ralteno.huolicard.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * The settings screen's confirm dialog (clear the cache, log out): a message, cancel and OK.
 */
public class SettingsExistDialog extends ClearCacheDialog {

    public SettingsExistDialog(@NonNull Context context) {
        super(context);
    }

    public void initText(String text) {
        ((TextView) findViewById(R.id.text_content)).setText(text);
    }

    public void setOkListener(View.OnClickListener listener) {
        setOnOkListener(listener);
    }
}
