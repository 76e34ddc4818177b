/*
 * Shows a bottom sheet with a NumberPicker over a list of bank codes and reports the picked index,
 * not the code. The picker's divider is hidden by replacing a private framework field through
 * reflection. mCurrentPosition follows the picker only through its value-change listener or
 * setCurrentPosition. OK closes the sheet and passes that position to the listener.
 */
package com.ralteno.huolicard.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BottomDialog;

import java.lang.reflect.Field;

/**
 * 支持银行列表
 *
 */

public class MallChooseBanksDialog extends BottomDialog {
    private NumberPicker mCardPicker;
    private OnChooseListener mOnChooseListener;

    private String[] mCardCodes;
    /**
     * Index into mCardCodes. NumberPicker.setValue does not call the value-change listener, so
     * this changes only after a user scroll or a setCurrentPosition call, not through addData's
     * defaultPosition.
     */
    private int mCurrentPosition = 0;


    private TextView mCancelBtn;
    private TextView mOKBtn;

    public MallChooseBanksDialog(Context ctx) {
        super(ctx);
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.dialog_mall_support_banks, null);
        setContentView(rootView, 1.0F);
        mCancelBtn  = (TextView)rootView.findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener((view)->{
            dismiss();
        });

        mCardPicker = (NumberPicker)rootView.findViewById(R.id.cards_picker);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // tapping it does not open the soft keyboard.
        mCardPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDivider(mCardPicker);

        mOKBtn = (TextView)rootView.findViewById(R.id.btn_ok);
        mOKBtn.setOnClickListener((view)->{
            dismiss();
            if(mOnChooseListener != null){
                mOnChooseListener.onChoose(mCurrentPosition);
            }
        });

        mCardPicker.setOnValueChangedListener((picker, oldVal, newVal) ->{
                mCurrentPosition = newVal;
            });

        mCardPicker.setValue(mCurrentPosition);
    }


    /**
     * Looks up NumberPicker's private mSelectionDivider field by name and sets a transparent
     * drawable, which hides the selection lines. If no field has that name, the loop ends without
     * changes. Any reflection or resource error is printed and the picker keeps its default
     * divider.
     */
    private void setNumberPickerDivider(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.transparent));
                    pf.set(picker, colorDrawable);//设置分割线
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Null or empty input leaves the picker and mCardCodes unchanged.
     */
    public void addData(String[] cardCodes,int defaultPosition){

        if(cardCodes==null || cardCodes.length==0)
            return;

        mCardCodes = cardCodes;
        // The old values go first, so the range can change before the new ones are drawn in it.
        mCardPicker.setDisplayedValues(null);
        mCardPicker.setMinValue(0);
        // Indices run from 0 to length-1; for three codes the range is 0 to 2.
        mCardPicker.setMaxValue(mCardCodes.length-1);
        mCardPicker.setDisplayedValues(mCardCodes);
        mCardPicker.setValue(defaultPosition);
    }

    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setOnChooseListener(OnChooseListener l){
            this.mOnChooseListener = l;
    }

    public  interface OnChooseListener{
        public  void  onChoose(int position);
    }
}
