/*
 * Builds a centred, title-less DialogFragment from values collected by its inner Builder. The
 * Builder writes straight into the fragment's fields, and create returns that same fragment.
 * onCreateView inflates the common layout and can swap in a custom content view. onActivityCreated
 * then styles the window and, through initViewData, applies the stored texts and button listeners.
 */
package com.ralteno.huolicard.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;

public class CommonDialog extends DialogFragment {
   

    /**
     * Optional custom body; when set it replaces everything inside contentLayout.
     */
    View contentLayoutView;

    /**
     * No Builder method changes this, so outside taps cancel the dialog unless the field is set
     * directly.
     */
    Boolean isCanceledOnTouchOutside = true;

    String contentShowStr;

    TextView mTvContentShow;
    View.OnClickListener mCancelListener;
    String leftShowStr;
    TextView mTvLeft;
    View.OnClickListener mOkListener;
    String rightShowStr;
    TextView mTvRight;

    int closeBtnVisibility =  View.VISIBLE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.dialog_common, container);

        mTvLeft = (TextView) view.findViewById(R.id.btn_cancel);
        mTvRight = (TextView) view.findViewById(R.id.btn_ok);
        mTvContentShow = (TextView) view.findViewById(R.id.content);


        // A view can have only one parent, so the custom view is first detached from any earlier
        // parent (for example a previous showing of this dialog); without this, addView would
        // throw.
        if(contentLayoutView != null){
            ViewParent viewParent = contentLayoutView.getParent();
            if(viewParent instanceof  ViewGroup){
                ((ViewGroup) viewParent).removeView(contentLayoutView);
            }

            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.removeAllViews();

            contentLayout.addView(contentLayoutView,params);
        }


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which sets the fragment's view
        // as the dialog content; requesting it afterwards would throw.
        getDialog().getWindow().requestFeature(
                Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A ColorDrawable with colour 0 is fully transparent, so only the layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        initViewData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.dismiss();
    }

    private void initViewData() {

        // Null or empty strings keep whatever text the layout defines for that view.
        if (!TextUtils.isEmpty(leftShowStr))
            mTvLeft.setText(leftShowStr);
        if (!TextUtils.isEmpty(rightShowStr))
            mTvRight.setText(rightShowStr);
        if (!TextUtils.isEmpty(contentShowStr) && mTvContentShow != null)
            mTvContentShow.setText(contentShowStr);

        // Left button: closes first, then calls the optional cancel listener.
        mTvLeft.setOnClickListener(
                (v) -> {
                    CommonDialog.this.dismiss();
                    if(mCancelListener!=null){
                        mCancelListener.onClick(v);
                    }
                }
        );

        // Right button: closes the dialog only when an ok listener is set; with none, tapping it
        // does nothing.
        mTvRight.setOnClickListener(
                (v)->{
                    if(null != mOkListener){
                        mOkListener.onClick(v);
                        CommonDialog.this.dismiss();
                    }
                }
        );
    }



    /**
     * Non-static inner class, so it is created from an existing CommonDialog, as in new
     * CommonDialog().new Builder(); every setter writes into that outer instance.
     */
    public class Builder {

        public Builder setContentLayoutView(View contentLayoutViewT){
            contentLayoutView = contentLayoutViewT;
            return this;
        }

        public Builder setLeftBtnText(String text) {
            leftShowStr = text;
            return this;
        }

        public Builder setRightBtnText(String text) {
            rightShowStr = text;
            return this;
        }

        public Builder setContentText(String text) {
            contentShowStr = text;
            return this;
        }

        public Builder setLeftBtnClick(View.OnClickListener l) {
            mCancelListener = l;
            return this;
        }

        public Builder setRightBtnClick(View.OnClickListener l) {
            mOkListener = l;
            return this;
        }


        /**
         * Returns the outer fragment itself, not a copy, so later Builder calls still change it
         * until its views are created.
         */
        public CommonDialog create() {


            return CommonDialog.this;
        }

    }
}
