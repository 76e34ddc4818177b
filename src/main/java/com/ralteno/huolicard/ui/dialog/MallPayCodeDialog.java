/*
 * Builds a dialog from the dialog_common layout and adds a number-only EditText, capped at six
 * characters, to its content area. Cancel only closes the dialog. OK closes it and passes the
 * trimmed text to the listener, if one is set. show clears the field each time, so each showing
 * starts empty.
 */
package com.ralteno.huolicard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.callback.OnPayDialogClickCallback;

/**
 * Asks for a 6-digit code; OK closes the dialog and hands the code to the listener.
 */
public class MallPayCodeDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mTextView;
    /**
     * This field is protected, so subclasses can reach the field.
     */
    protected final EditText mCodeView;
    private OnPayDialogClickCallback mOkListener;

    public MallPayCodeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        mTitleView = (TextView) findViewById(R.id.title);
        mTextView = (TextView) findViewById(R.id.content);
        mCodeView = new EditText(context);
        mCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter only caps the length. A shorter or empty code still reaches the listener.
        mCodeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        ((ViewGroup) findViewById(R.id.contentLayout)).addView(mCodeView);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The dialog closes before the callback runs, so it closes even when no listener is
            // set.
            dismiss();
            if (mOkListener != null) {
                mOkListener.onClick(mCodeView.getText().toString().trim());
            }
        });
    }

    public void initTitle(String title) {
        mTitleView.setText(title);
        // The title is made visible whenever it is set.
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void initText(String text) {
        mTextView.setText(text);
    }

    public void setOkListener(OnPayDialogClickCallback listener) {
        mOkListener = listener;
    }

    @Override
    public void show() {
        // The field is cleared on every show, so a code typed during an earlier showing does not
        // remain.
        mCodeView.setText("");
        super.show();
    }
}
