/*
 * Presents an update prompt with a title, a version line, an update button and an optional
 * underlined cancel button. Instances come only from Builder, whose setters write straight into
 * the fields of one dialog that create returns unchanged. The views are looked up in onCreate,
 * which runs during the first show, and the overridden show then copies the stored texts and
 * listeners onto them, so values set after show appear only on a later show.
 */
package com.ralteno.huolicard.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class UpdateDialog extends Dialog {

    private TextView tv_version;
    private TextView tvTitle;
    private TextView tvUpdate;
    private TextView tvCancel;
    private String mCancelText;
    private String updateText;
    private String mTitle;
    private String mVersion;
    /**
     * Shared default for both buttons: a click cancels the dialog, which also runs any
     * OnCancelListener given to the builder.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onUpdateListener = onDefaultClickListener;
    private View.OnClickListener onCancelListener = onDefaultClickListener;
    private boolean canCancel = true;

    /**
     * Private so that callers go through Builder; the UpdateDialog style supplies the window
     * theme.
     */
    private UpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    public void show() {
        // super.show must come first because it runs onCreate on the first call, and the TextView
        // fields are null until then.
        super.show();
        show(this);
    }

    private void show(UpdateDialog dialog) {
        // Null or empty strings leave whatever text the layout itself declares.
        if (!TextUtils.isEmpty(dialog.mTitle)) {
            dialog.tvTitle.setText(dialog.mTitle);
        }
        if (!TextUtils.isEmpty(dialog.mVersion)) {
            dialog.tv_version.setText(dialog.mVersion);
        }
        // Listeners are attached even when no text was given, so a button that keeps the layout's
        // text still uses the builder's handler or the default cancel.
        dialog.tvUpdate.setOnClickListener(dialog.onUpdateListener);
        if (!TextUtils.isEmpty(dialog.updateText)) {
            dialog.tvUpdate.setText(dialog.updateText);
        }
        dialog.tvCancel.setOnClickListener(dialog.onCancelListener);
        if (!TextUtils.isEmpty(dialog.mCancelText)) {
            dialog.tvCancel.setText(dialog.mCancelText);
        }
        // Underlines the cancel label on every show.
        dialog.tvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // canCancel, set through Builder.setCancelable, only decides whether the cancel button is
        // shown.
        if (canCancel) {
            dialog.tvCancel.setVisibility(View.VISIBLE);
        } else {
            dialog.tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Setters return the builder for chaining and may be called in any order before create.
     */
    public static class Builder {

        private UpdateDialog mDialog;

        public Builder(Context context) {
            mDialog = new UpdateDialog(context);
        }

        public Builder setVersion(String version) {
            mDialog.mVersion = version;
            return this;
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setUpdateClick(View.OnClickListener l) {
            mDialog.onUpdateListener = l;
            return this;
        }

        /**
         * Sets the label and the handler together; a null or empty label keeps the layout's text,
         * but the handler is still replaced.
         */
        public Builder setUpdateClick(String text, View.OnClickListener l) {
            mDialog.updateText = text;
            mDialog.onUpdateListener = l;
            return this;
        }

        public Builder setCancelClick(String text, View.OnClickListener l) {
            mDialog.mCancelText = text;
            mDialog.onCancelListener = l;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.canCancel = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the same instance on each call, so calling create twice gives one dialog.
         */
        public UpdateDialog create() {
            return mDialog;
        }

    }
}
