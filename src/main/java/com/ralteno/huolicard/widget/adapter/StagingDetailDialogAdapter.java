/*
 * Binds each repayment period in the given list into one inflated row and reuses a recycled row
 * when one is offered. getView looks up the three text views on every bind instead of caching
 * them.
 */
package com.ralteno.huolicard.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.StagingDetailDto;

import java.util.List;

/**
 * Rows of a repayment plan: the period, its date and its amount.
 */
public class StagingDetailDialogAdapter extends BaseAdapter {

    private Context context;
    private List<StagingDetailDto> data;

    public StagingDetailDialogAdapter(Context context, List<StagingDetailDto> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with the parent but not attaching gives the row the parent's layout
            // params.
            view = LayoutInflater.from(context).inflate(R.layout.item_staging_detail, viewGroup, false);
        }
        // The period text puts the period number into a string resource. The amount gets the yuan
        // sign prefixed to it as given, with no formatting of its decimals.
        StagingDetailDto dto = data.get(i);
        ((TextView) view.findViewById(R.id.item_staging_detail_period)).setText(
                context.getString(R.string.string_period_count, String.valueOf(dto.getNumber())));
        ((TextView) view.findViewById(R.id.item_staging_detail_date)).setText(dto.getRepaymentDate());
        ((TextView) view.findViewById(R.id.item_staging_detail_amount)).setText("¥" + dto.getPerTotalAmount());
        return view;
    }
}
