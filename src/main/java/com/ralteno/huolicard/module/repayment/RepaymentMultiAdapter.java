/*
 * Renders the installments of one order as list rows. Each row shows a period label, the due date
 * with a suffix, the amount from a template, a status text and color, and an icon that marks the
 * current period. It keeps the caller's list reference rather than a copy, so rows show whatever
 * that list holds when they are drawn. Row views are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.ralteno.huolicard.module.repayment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.AppBorrowDetailDto;

import java.util.List;

public class RepaymentMultiAdapter extends BaseAdapter {

    private Context context;
    private List<AppBorrowDetailDto.AppInstallmentInfoDto> data;

    public RepaymentMultiAdapter(Context context, List<AppBorrowDetailDto.AppInstallmentInfoDto> data, int currentIndex) {
        this.context = context;
        this.data = data;
        this.currentIndex = currentIndex;
    }

    /**
     * One-based number of the current period. Row i is highlighted when i equals this minus one,
     * so 1 marks the first row and 0 marks none.
     */
    private int currentIndex;

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new view is inflated and searched for its children. A recycled view hands back
        // its holder from the tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_repayment_multi_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AppBorrowDetailDto.AppInstallmentInfoDto appInstallmentInfoDto = data.get(i);
        if (data != null && appInstallmentInfoDto != null) {
            holder.tvPeriod.setText(appInstallmentInfoDto.getNumberStr());
            holder.tvDate.setText(appInstallmentInfoDto.getRepayTime() + context.getString(R.string.repay_record_repay_money));
            // The amount is the format argument of the need-pay string resource.
            holder.tvAmount.setText(context.getString(R.string.repay_record_need_pay_money, appInstallmentInfoDto.getAmount()));
            if (i == currentIndex - 1) {
                holder.ivIcon.setImageResource(R.drawable.hk_icon_choose);
            } else {
                holder.ivIcon.setImageResource(R.drawable.repayment_no_choose);
            }
            // Status "1" shows the repayment-state string, "2" a fixed repaid label and "3" the
            // overdue string, each in its own color resource.
            if ("1".equals(appInstallmentInfoDto.getRepayStatus())) {
                holder.tvState.setText(context.getString(R.string.string_repayment_state));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else if ("2".equals(appInstallmentInfoDto.getRepayStatus())) {
                holder.tvState.setText("已还款");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_61B00B));
            } else if ("3".equals(appInstallmentInfoDto.getRepayStatus())) {
                holder.tvState.setText(context.getString(R.string.string_overdue));
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_FF5A5A));
            }
        }
        return view;
    }

    /**
     * Holds a row's child views so that getView skips repeated findViewById calls on recycled
     * rows.
     */
    static class ViewHolder {
        private RelativeLayout rlParent;
        private TextView tvPeriod;
        private TextView tvDate;
        private TextView tvAmount;
        private TextView tvState;
        private ImageView ivIcon;

        public ViewHolder(View view) {
            rlParent = (RelativeLayout) view.findViewById(R.id.layout_repayment_multi_item);
            tvPeriod = (TextView) view.findViewById(R.id.layout_repayment_multi_item_period);
            tvDate = (TextView) view.findViewById(R.id.layout_repayment_multi_item_date);
            tvAmount = (TextView) view.findViewById(R.id.layout_repayment_multi_item_amount);
            tvState = (TextView) view.findViewById(R.id.layout_repayment_multi_item_state);
            ivIcon = (ImageView) view.findViewById(R.id.layout_repayment_multi_item_icon);
        }
    }
}
