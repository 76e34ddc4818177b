/*
 * Shows a list of loan orders. Each row shows the credit amount behind a ¥ sign and a button;
 * statusLabel picks the button's text from the order's status code, and the same codes decide
 * whether it is enabled. A tap hands the row's order to the listener set through
 * setOnClickListener, and with no listener the tap does nothing. The data list is held by
 * reference, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.ralteno.huolicard.home.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.constant.LoanStatus;

import java.util.List;

/**
 * The loan card of the loan tab: the credit amount and a button named after the order status.
 */
public class HomeLoanAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(MerchantOrderInfo orderInfo);
    }

    private Context context;
    private List<MerchantOrderInfo> data;
    private OnItemClickListener listener;

    public HomeLoanAdapter(Context context, List<MerchantOrderInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
        // A recycled view is reused as it is; every field, including the click listener, is set
        // again below, so nothing from the previous order remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_loan, viewGroup, false);
        }
        MerchantOrderInfo info = data.get(i);
        ((TextView) view.findViewById(R.id.item_home_loan_amount)).setText("¥" + info.getCreditAmount());
        TextView action = view.findViewById(R.id.item_home_loan_action);
        action.setText(statusLabel(info.getStatus()));
        // Reviewing, paying out and a settled loan take no tap.
        int status = info.getStatus();
        // These codes are the same ones whose labels are review, end and loan state in
        // statusLabel; every other status, including unknown ones labelled apply now, stays
        // tappable.
        action.setEnabled(status != 2 && status != LoanStatus.END && status != 14 && status != 15);
        action.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still applies.
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
        return view;
    }

    private String statusLabel(int status) {
        switch (status) {
            case 2:
                return context.getString(R.string.string_review);
            case 4:
                return context.getString(R.string.string_take_money);
            case 5:
                return context.getString(R.string.string_reapply);
            case 7:
                return context.getString(R.string.string_more_product);
            case 8:
                return context.getString(R.string.string_re_auth);
            case LoanStatus.PAYING:
            // PAYING and OUT share the repay label.
            case LoanStatus.OUT:
                return context.getString(R.string.string_repay);
            case LoanStatus.END:
                return context.getString(R.string.loan_status_end);
            case 14:
            case 15:
                return context.getString(R.string.string_loan_state_name);
            default:
                // Any status not listed above gets the apply-now label.
                return context.getString(R.string.string_apply_now);
        }
    }
}
