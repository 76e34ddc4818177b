package com.ralteno.huolicard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;

/**
 * The app's alert: a title, a text and one or two buttons. Type 12 also asks for a code and has a
 * send button, type 14 is the feedback notice, type 15 previews an image.
 */
public class CommonDialog extends Dialog {

    public interface OnCommonDialogListener {
        void onCancel();

        /**
         * label is the clicked button's text; for the confirm button of type 12 it is followed by
         * the entered code.
         */
        void onCommonDialogClick(String label);
    }

    private final OnCommonDialogListener mListener;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final LinearLayout mContentLayout;
    private final TextView mLeftButton;
    private final TextView mRightButton;
    private EditText mCodeView;
    private int mType;

    public CommonDialog(Context context, OnCommonDialogListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mTitleView = findViewById(R.id.title);
        mContentView = findViewById(R.id.content);
        mContentLayout = findViewById(R.id.contentLayout);
        mLeftButton = findViewById(R.id.btn_cancel);
        mRightButton = findViewById(R.id.btn_ok);
        mLeftButton.setOnClickListener(v -> {
            dismiss();
            mListener.onCancel();
        });
        mRightButton.setOnClickListener(v -> {
            String label = mRightButton.getText().toString();
            dismiss();
            mListener.onCommonDialogClick(mType == 12 ? label + mCodeView.getText().toString().trim() : label);
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        mContentView.setText(content);
        mContentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * The right button's label, and the left one's; a null left label leaves one button.
     */
    public void setButtons(String right, String left) {
        if (!TextUtils.isEmpty(right)) {
            mRightButton.setText(right);
        }
        mLeftButton.setText(left);
        mLeftButton.setVisibility(left == null ? View.GONE : View.VISIBLE);
    }

    public void setType(int type) {
        mType = type;
        if (type == 12) {
            View row = getLayoutInflater().inflate(R.layout.dialog_common_code, mContentLayout, false);
            mCodeView = row.findViewById(R.id.dialog_code);
            row.findViewById(R.id.dialog_code_send).setOnClickListener(
                    v -> mListener.onCommonDialogClick(getContext().getString(R.string.string_code_send)));
            mContentLayout.addView(row);
        } else if (type == 14) {
            setContent(getContext().getString(R.string.feedback_dialog_notice));
            setButtons(getContext().getString(R.string.string_i_know), null);
        } else if (type == 15) {
            setButtons(null, null);
            mRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * The image that type 15 shows; a tap on it closes the dialog.
     */
    public void setImageUrl(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(v -> dismiss());
        mContentLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(url).into(imageView);
    }
}
