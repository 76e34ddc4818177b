/*
 * Binds a list of LoanConfirmBean rows to an AdapterView, one inflated loan-confirm item per bean,
 * showing its period, amount and date. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag, so each row's three TextViews are looked up only when the row is first inflated.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;

import java.util.List;

public class LoanConfirmAdapter extends BaseAdapter {
    private Context context;
    private List<LoanConfirmBean> data;

    /**
     * Keeps the caller's list by reference, so later changes to that list reach this adapter.
     */
    public LoanConfirmAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return null == data ? 0 : data.size();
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
        ViewHolder holder = null;
        // A null view means there is nothing to recycle: inflate a row and store its holder in the
        // tag; otherwise the tag already holds the holder made for that row.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_loan_confirm_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LoanConfirmBean bean = data.get(i);
        if (null == data || null == bean) {
            return view;
        }
        // Periods below 10 get a "0" placed before the whole formatted text: period 3 gives "0"
        // followed by the format result, while period 12 gets no prefix.
        if ((bean.period) < 10) {
            holder.tvPeriod.setText("0"+String.format(context.getString(R.string.string_period_count), String.valueOf(bean.period)));
        }else {
            holder.tvPeriod.setText(String.format(context.getString(R.string.string_period_count), String.valueOf(bean.period)));
        }

        holder.tvAmount.setText(bean.amount);
        holder.tvDate.setText(bean.date);
        return view;
    }

    static class ViewHolder {
        private TextView tvPeriod;
        private TextView tvAmount;
        private TextView tvDate;

        public ViewHolder(View view) {
            tvPeriod = (TextView) view.findViewById(R.id.layout_loan_confirm_item_period);
            tvAmount = (TextView) view.findViewById(R.id.layout_loan_confirm_item_amount);
            tvDate = (TextView) view.findViewById(R.id.layout_loan_confirm_item_date);
        }
    }
}
