/*
 * Shows a confirm/cancel dialog whose text and confirm label can be replaced. Either button closes
 * the dialog first and then runs the caller's listener, if one was set. The listener setters
 * return the dialog so calls can be chained.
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
 * 清楚缓存的
 *
 */
public class ClearCacheDialog extends Dialog {
    private View.OnClickListener mOkListener;

    /**
     * mConfirmBtn holds the same btn_ok view that receives the click listener below, so setParams
     * relabels the button that triggers mOkListener.
     */
    private TextView mContentView;
    private TextView mConfirmBtn;

    private View.OnClickListener mCancelListener;

    public ClearCacheDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public ClearCacheDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_clear_cache);

        mContentView = (TextView) findViewById(R.id.text_content);
        mConfirmBtn = (TextView) findViewById(R.id.btn_ok);

        // dismiss runs before the optional callback, so the listener sees an already closing
        // dialog and may open another one.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mOkListener != null){
                    mOkListener.onClick(view);
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mCancelListener != null){
                    mCancelListener.onClick(view);
                }
            }
        });
    }

    /**
     * Both views exist once the constructor has run, so this can be called at any time before or
     * after show; a null string is passed straight to setText.
     */
    public void setParams(String content, String confirm){
        mContentView.setText(content);
        mConfirmBtn.setText(confirm);
    }

    /**
     * Replaces any earlier cancel listener; passing null leaves only the dismiss behaviour.
     */
    public ClearCacheDialog setOnCancelListener(View.OnClickListener listener){
        this.mCancelListener = listener;
        return this;
    }

    public ClearCacheDialog setOnOkListener(View.OnClickListener listener){
        this.mOkListener = listener;
        return this;
    }


}
