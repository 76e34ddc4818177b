/*
 * Shows one text row per company name inside the bottom dialog. A tap dismisses the dialog first
 * and then reports the tapped position; with no listener the tap only closes it.
 */
package com.ralteno.huolicard.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralteno.huolicard.base.BottomDialog;
import com.ralteno.huolicard.bean.LogisticsCompanyInfo;

import java.util.List;

/**
 * Lists the shipping companies; a tap closes it and reports the position.
 */
public class LogisticsCompanyDialog extends BottomDialog {

    private final ArrayAdapter<String> mAdapter;
    private OnDialogSelectedListener mListener;

    public LogisticsCompanyDialog(Context context) {
        super(context);
        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mListener != null) {
                // The position matches the index in the list given to setList, because one name is
                // added for each entry, in the same order.
                mListener.onItemSelected(position);
            }
        });
        setContentView(listView, 1.0F);
    }

    public void setListener(OnDialogSelectedListener listener) {
        mListener = listener;
    }

    public void setList(List<LogisticsCompanyInfo> list) {
        // Clearing first makes a repeated call replace the names instead of adding to them.
        mAdapter.clear();
        for (LogisticsCompanyInfo info : list) {
            mAdapter.add(info.getName());
        }
    }

    public interface OnDialogSelectedListener {
        void onItemSelected(int position);
    }
}
