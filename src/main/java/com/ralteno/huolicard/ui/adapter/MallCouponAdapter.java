/*
 * Shows coupons in a RecyclerView and keeps a separate list of the selected ones, so any number
 * can be marked at once. A row is marked by looking its coupon up in that list, which depends on
 * how MallCouponsDto defines equals. The selection can be toggled by row index, added to by
 * coupon, cleared as a whole, or read back as a copy. Every change redraws all rows.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallCouponsDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The usable coupons, any number of them selected; a row shows its amount and name.
 */
public class MallCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<MallCouponsDto> mDatas = new ArrayList<>();
    /**
     * This holds coupons rather than indexes, so a selection still points at the same coupon after
     * more rows are appended.
     */
    private final List<MallCouponsDto> mSelected = new ArrayList<>();

    public MallCouponAdapter(Context context) {
        mContext = context;
    }

    public void addDatas(MallCouponsDto... coupons) {
        Collections.addAll(mDatas, coupons);
        notifyDataSetChanged();
    }

    /**
     * Selects the row, or unselects it when it is selected.
     */
    public void setSelectIndex(int index) {
        MallCouponsDto coupon = mDatas.get(index);
        // remove returns false when the coupon was not selected, and in that case it is added
        // instead, so one call toggles the row.
        if (!mSelected.remove(coupon)) {
            mSelected.add(coupon);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(MallCouponsDto coupon) {
        // Coupons that are not in the list, or are already selected, are ignored. This keeps
        // duplicates out of the selection and skips the redraw when nothing changes.
        if (mDatas.contains(coupon) && !mSelected.contains(coupon)) {
            mSelected.add(coupon);
            notifyDataSetChanged();
        }
    }

    public void cleanSelectIndex() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    public List<MallCouponsDto> getSelectDatas() {
        // This returns a copy, so the caller can change it without changing which rows are marked.
        return new ArrayList<>(mSelected);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cell_mall_coupons_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallCouponsDto coupon = mDatas.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.cell_mall_coupons_amount)).setText(
                mContext.getString(R.string.repay_record_need_pay_money, coupon.getAmount()));
        ((TextView) view.findViewById(R.id.cell_mall_coupons_name)).setText(coupon.getName());
        // This is reset on every bind because a recycled row may still be marked from a different
        // coupon.
        view.setSelected(mSelected.contains(coupon));
    }
}
