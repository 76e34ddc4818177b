/*
 * Renders each after-sales record as a list row. A row shows the bill number, product image, name
 * and price, apply time, state text, and a review result line. The state value picks the state
 * colour, hides the result area for state 0, and shows an action button only for state 3. That
 * button reports the row position to a registered listener. Rows are recycled through ViewHolder
 * tags. The list is held by reference, so the owning activity changes it and then calls
 * notifyDataSetChanged.
 */
package com.ralteno.huolicard.module.bill;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ServiceRecordInfo;

import java.util.List;

public class ServiceRecordAdapter extends BaseAdapter {

    private Context context;

    private List<ServiceRecordInfo> data;

    /**
     * May be null; the action click checks it before calling back.
     */
    private OnServiceRecordItemClick listener;

    public void setListener(OnServiceRecordItemClick listener) {
        this.listener = listener;
    }

    /**
     * The raw List is stored as List<ServiceRecordInfo> without a check, so every element must be
     * a ServiceRecordInfo or getView will fail on the cast.
     */
    public ServiceRecordAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView have no null check because they are
        // called only for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list is cleared or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no recycled view. The holder is kept in the view's
        // tag so its views are looked up once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_service_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceRecordInfo info = data.get(position);
        if (info != null) {
            holder.tvBillNo.setText(info.getBillNo());
            if (info.getProductBillDto() != null) {
                Glide.with(context).load(info.getProductBillDto().getImg()).into(holder.ivProductIcon);
                holder.tvProductName.setText(info.getProductBillDto().getName());
                // The sell price is shown after a yuan sign, so a price of 99 displays as "¥99".
                holder.tvProductPrice.setText("¥" + info.getProductBillDto().getSellPrice());
            } else {
                // A reused row keeps nothing of the record it showed before.
                Glide.with(context).clear(holder.ivProductIcon);
                holder.tvProductName.setText(null);
                holder.tvProductPrice.setText(null);
            }
            // States 2 and 3 take the color_61B00B resource; every other state takes color_FA3F3F.
            if (2 == info.getState() || 3 == info.getState()) {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_61B00B));
            } else {
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.color_FA3F3F));
            }
            // The result area is hidden for state 0 and shown for every other state.
            holder.rlResult.setVisibility(0 == info.getState() ? View.GONE : View.VISIBLE);

            // Only state 3 gets a visible action area and a click listener. The listener is set
            // again on each bind, so a recycled row always reports its current position.
            if (3 == info.getState()) {
                holder.rlAction.setVisibility(View.VISIBLE);
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(position);
                        }
                    }
                });
            } else {
                holder.rlAction.setVisibility(View.GONE);
            }
            holder.tvApplyTime.setText(info.getCreateTimeStr());
            holder.tvState.setText(info.getStateStr());
            // A null memo becomes an empty string, so the row shows just the label.
            String result = "审核结果：" + (info.getMemo() == null ? "" : info.getMemo());
            SpannableString spannedString = new SpannableString(result);
            // Offset 5 is the length of the five-character label, so only the memo is greyed. For
            // a two-character memo the span covers characters 5 to 7; with no memo it is an empty
            // span from 5 to 5.
            spannedString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.color_999999)), 5,
                    result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvResult.setText(spannedString);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so binding a recycled row needs no further findViewById calls.
     */
    static class ViewHolder {
        private ImageView ivProductIcon;

        private TextView tvBillNo;

        private TextView tvProductName;

        private TextView tvProductPrice;

        private TextView tvApplyTime;

        private TextView tvState;

        private TextView tvResult;

        private RelativeLayout rlResult;

        private RelativeLayout rlAction;

        private TextView tvAction;

        public ViewHolder(View view) {
            ivProductIcon = view.findViewById(R.id.layout_service_record_item_product_icon);
            tvBillNo = view.findViewById(R.id.layout_service_record_item_bill_no);
            tvProductName = view.findViewById(R.id.layout_service_record_item_product_name);
            tvProductPrice = view.findViewById(R.id.layout_service_record_item_product_price);
            tvApplyTime = view.findViewById(R.id.layout_service_record_item_date);
            tvState = view.findViewById(R.id.layout_service_record_item_state);
            tvResult = view.findViewById(R.id.layout_service_record_item_result);
            rlResult = view.findViewById(R.id.layout_service_record_item_result_layout);
            rlAction = view.findViewById(R.id.layout_service_record_item_action_layout);
            tvAction = view.findViewById(R.id.layout_service_record_item_action);
        }
    }

    /**
     * Implemented by ServiceRecordActivity, which opens the processing screen for the reported
     * position.
     */
    interface OnServiceRecordItemClick {
        void onAction(int position);
    }
}
