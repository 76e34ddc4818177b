/*
 * Shows a dialog with a message and a single confirm button, using the dialog style theme; tapping
 * confirm only closes it.
 */
package com.ralteno.huolicard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * 绑卡提示框
 *
 */
public class BindCardDialog extends Dialog {

    private String mMsg;

    /**
     * Chains to the themed constructor, which sets no content, then inflates the message layout
     * here, so the message text is set only when this constructor is used.
     */
    public BindCardDialog(@NonNull Context context,String msg) {
        this(context,R.style.style_dialog);
        this.mMsg = msg;
        setContentView(R.layout.layout_dialog_msg);
        TextView contentView = (TextView) findViewById(R.id.layout_dialog_single_content);
        contentView.setText(mMsg);
        findViewById(R.id.layout_dialog_single_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public BindCardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

}
