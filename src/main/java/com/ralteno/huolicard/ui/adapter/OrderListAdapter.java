/*
 * Binds loan orders into rows of the caller's layout, which must contain the four cell_order_list
 * text ids. Tapping a row stores its order id as the current order in the CacheManager cache. It
 * then opens RepaymentMultiActivity with no extras, so the order id is passed only through that
 * cache.
 */
package com.ralteno.huolicard.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.OrderMerchantDto;
import com.ralteno.huolicard.module.repayment.RepaymentMultiActivity;
import com.ralteno.huolicard.util.CacheManager;

/**
 * Loan order rows; a tap makes the order current and opens its repayment plan.
 */
public class OrderListAdapter extends ArrayAdapter<OrderMerchantDto> {

    /**
     * This layout is inflated for every row that has no recycled view.
     */
    private int layout;

    public OrderListAdapter(Context context, int layout) {
        super(context, layout);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        OrderMerchantDto dto = getItem(position);
        ((TextView) view.findViewById(R.id.cell_order_list_name)).setText(dto.getMerchantName());
        ((TextView) view.findViewById(R.id.cell_order_list_amount)).setText("¥" + dto.getBorrowAmount());
        ((TextView) view.findViewById(R.id.cell_order_list_time)).setText(dto.getSubmitTime());
        ((TextView) view.findViewById(R.id.cell_order_list_status)).setText(dto.getStatusStr());
        // The listener is replaced on every bind, so a reused row acts on the order it shows now.
        view.setOnClickListener(v -> {
            // The order id is stored before the activity starts, so it is already in the cache
            // when the repayment screen opens.
            CacheManager.getCache().setCurrentOrderId(dto.getOrderId());
            getContext().startActivity(new Intent(getContext(), RepaymentMultiActivity.class));
        });
        return view;
    }
}
