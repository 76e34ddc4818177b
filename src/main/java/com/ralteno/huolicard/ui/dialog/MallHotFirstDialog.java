/*
 * Shows a themed notice dialog with replaceable title, content and confirm text. Confirm closes it
 * and then runs the optional ok listener.
 */
package com.ralteno.huolicard.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;

/**
 * 首次热销商品提示
 *
 */
public class MallHotFirstDialog extends Dialog {
    private View.OnClickListener mOkListener;

    private TextView mContentView;
    private TextView mConfirmBtn;
    private TextView mTitleView;


    public MallHotFirstDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }

    public MallHotFirstDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_mall_first_hot);

        mConfirmBtn = (TextView) findViewById(R.id.btn_ok);
        // dismiss runs before the listener, matching the other confirm dialogs here.
        mConfirmBtn.setOnClickListener((view)->{
            dismiss();
            if(null != mOkListener){
                mOkListener.onClick(view);
            }
        });

        mContentView = (TextView) findViewById(R.id.text_content);
        mTitleView = (TextView)findViewById(R.id.title);

    }

    /**
     * The three init methods each set one view's text and can be called in any order once the
     * constructor has run.
     */
    public void initText(String content ){
        mContentView.setText(content);
    }
    public void initConfirmBtn(String content ){
        mConfirmBtn.setText(content);
    }

    public void initTitle(String title){
        mTitleView.setText(title);
    }


    /**
     * Replaces any earlier listener; with null, confirm only closes the dialog.
     */
    public void setOkListener(View.OnClickListener listener){
        this.mOkListener = listener;
    }

}
