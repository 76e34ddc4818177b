/*
 * Shows coupons in a RecyclerView, each row giving the amount after a ¥ sign, the name and the end
 * date, and marks at most one row as selected by its index.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.CouponsDetailDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Repayment coupons to choose one from; the chosen row is shown selected.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {

    private Context context;
    /**
     * Only grows: addDatas appends, so calling it twice with the same array shows those coupons
     * twice.
     */
    private List<CouponsDetailDto> datas = new ArrayList<>();
    /**
     * -1 means no row is selected; the index isn't checked against the list size, so an
     * out-of-range value selects no row.
     */
    private int selectIndex = -1;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void addDatas(CouponsDetailDto[] dtos) {
        if (dtos != null) {
            datas.addAll(Arrays.asList(dtos));
        }
        // Notifies even when dtos is null, which rebinds the rows unchanged.
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        // A full refresh rebinds every row, which clears the old selection and marks the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CouponsDetailDto dto = datas.get(position);
        holder.tvAmount.setText("¥" + dto.getAmount());
        holder.tvName.setText(dto.getName());
        holder.tvDate.setText(dto.getEndDate());
        holder.itemView.setSelected(position == selectIndex);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvAmount;
        TextView tvName;
        TextView tvDate;

        Holder(View view) {
            super(view);
            tvAmount = view.findViewById(R.id.item_coupon_amount);
            tvName = view.findViewById(R.id.item_coupon_name);
            tvDate = view.findViewById(R.id.item_coupon_date);
        }
    }
}
