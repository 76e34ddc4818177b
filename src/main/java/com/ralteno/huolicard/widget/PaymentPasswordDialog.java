package com.ralteno.huolicard.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.dialog.MallPayCodeDialog;

/**
 * Asks for the 6-digit payment password: first to set it, after notFirst() to enter it.
 */
public class PaymentPasswordDialog extends MallPayCodeDialog {

    private boolean mFirst = true;
    private OnResultListener mListener;

    public PaymentPasswordDialog(Context context) {
        super(context);
        mCodeView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        initTitle(context.getString(R.string.payment_password_dialog_title_set));
        setOkListener(password -> {
            if (mListener == null || TextUtils.isEmpty(password)) {
                return;
            }
            if (mFirst) {
                mListener.onResultFirst(password);
            } else {
                mListener.onResult(password);
            }
        });
    }

    public void setListener(OnResultListener listener) {
        mListener = listener;
    }

    /**
     * The password is set: from now on the dialog asks for it, and opens again if closed.
     */
    public void notFirst() {
        mFirst = false;
        initTitle(getContext().getString(R.string.payment_password_dialog_title_input));
        if (!isShowing()) {
            show();
        }
    }

    public interface OnResultListener {
        void onResultFirst(String password);

        void onResult(String password);
    }
}
