/*
 * Binds contract products to the grid cells of the loan-state screen: each cell shows a
 * Glide-loaded small image, the product name and its price prefixed with ¥. A tap on the cell
 * opens MallDetailsWebActivity at URL_MALL_DETAILS followed by the product's specId. Recycled
 * cells reuse a ViewHolder kept in the view tag.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.LoanContractInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;

import java.util.List;

public class LoanStateProductAdapter extends BaseAdapter{
    private Context context;
    private  List<LoanContractInfo.LoanContractProductInfo> data;

        /**
         * Keeps the caller's list by reference; LoanStateActivity passes its productInfos.
         */
        public LoanStateProductAdapter(Context context,  List data) {
        this.context = context;
        this.data = data;
        }

        @Override
        public int getCount() {
            // A null list yields no cells.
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
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_loan_state_product_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = ( ViewHolder ) view.getTag();
            }
        // item is final so the click listener made below reads the product for this position.
        final LoanContractInfo.LoanContractProductInfo item=  data.get(i);
            // A null item returns the cell as it is, keeping whatever an earlier binding put in
            // it.
            if (null != item) {

                Glide.with(context).load(item.getSmallImg()).into(holder.ivIcon);
                holder.tvName.setText(item.getProductName());
                holder.tvPrice.setText("¥" + item.getPrice());
                // The listener is set again on every bind, so a recycled cell's tap matches the
                // product it now shows.
                holder.rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MallDetailsWebActivity.class);
                        // The specId is appended straight to the base URL: a specId of 42 gives
                        // URL_MALL_DETAILS followed by "42".
                        intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + item.getSpecId());
                        context.startActivity(intent);

                    }
                });
            }

            return view;
        }

        static class ViewHolder {
            RelativeLayout rlContent;
            ImageView ivIcon;
            TextView tvName;
            TextView tvPrice;


            public ViewHolder(View view) {
                rlContent = ( RelativeLayout ) view.findViewById(R.id.layout_loan_state_product_item);
                ivIcon = ( ImageView ) view.findViewById(R.id.layout_loan_state_product_item_icon);
                tvName = ( TextView ) view.findViewById(R.id.layout_loan_state_product_item_name);
                tvPrice = ( TextView ) view.findViewById(R.id.layout_loan_state_product_item_price);
            }
        }

}
