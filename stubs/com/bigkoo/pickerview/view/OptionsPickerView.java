/*
 * Stand-in for the options picker library (Android-PickerView): a one-column picker at the
 * bottom of the screen, a framework NumberPicker under a cancel / submit bar. Submit reports the
 * chosen index to the builder's listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog mDialog;
    private final NumberPicker mPicker;
    private final int mSelectOption;
    private List<T> mItems;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        Context context = builder.context;
        mSelectOption = builder.selectOption;
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor);
        cancel.setOnClickListener(v -> dismissImmediately());
        TextView submit = button(context, builder.submitText, builder.submitColor);
        submit.setOnClickListener(v -> {
            if (mItems != null && !mItems.isEmpty()) {
                // There is one column here, so the second and third indices are always 0 and
                // nothing is reported without items, unlike the library, which reports each
                // column's index.
                builder.listener.onOptionsSelect(mPicker.getValue(), 0, 0, v);
            }
            dismissImmediately();
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(mPicker);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    /**
     * The choices, shown by their toString.
     */
    public void setPicker(List<T> items) {
        mItems = items;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Labels come from String.valueOf alone; the library uses getPickerViewText for items
            // that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, labels.length - 1));
        mPicker.setDisplayedValues(labels.length == 0 ? null : labels);
        mPicker.setValue(Math.min(mSelectOption, mPicker.getMaxValue()));
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismissImmediately() {
        mDialog.dismiss();
    }
}
