/*
 * Shows a list of staging detail rows in a dialog pinned to the bottom of the screen at full width
 * over a transparent window background, with a close control that dismisses it. The caller fills
 * it through setData, which replaces the rows inside the list object the adapter was built on and
 * then refreshes the adapter.
 */
package com.ralteno.huolicard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.StagingDetailDto;
import com.ralteno.huolicard.widget.adapter.StagingDetailDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class StagingDetailDialog extends Dialog {

    private StagingDetailDialogAdapter adapter;
    private List<StagingDetailDto> list = new ArrayList<>();

    public StagingDetailDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.layout_dialog_staging_detail);
        getWindow().setGravity(Gravity.BOTTOM);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Width fills the screen while height follows the content of the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.dialog_staging_detail_close).setOnClickListener(v -> dismiss());
        adapter = new StagingDetailDialogAdapter(getContext(), list);
        ListView listView = (ListView) findViewById(R.id.dialog_staging_detail_list_view);
        listView.setAdapter(adapter);
    }

    /**
     * The list is cleared and refilled rather than reassigned because the adapter holds this same
     * object; data must not be null.
     */
    public void setData(List<StagingDetailDto> data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

}
