/*
 * Shows a read-only list of the items in a shopping-cart order. The activity reads a
 * ShoppingCartInfo from the "data" intent extra, puts its selected-item count in the action bar's
 * right text, and hands its SKU list to an inner RecyclerView adapter. The adapter draws one row
 * per SKU with its name, optional spec, quantity, price and image. onRefreshView does nothing, so
 * the list is filled once in initView and is not reloaded afterwards.
 */
package com.ralteno.huolicard.ui.activity.mall.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ShoppingCartInfo;
import com.ralteno.huolicard.ui.RefreshActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MallOrderShopingListActivity extends RefreshActivity {
    private ShoppingCartInfo mShoppingCartInfo;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_order_shopping_list);

        // The caller must pass a ShoppingCartInfo as the serializable "data" extra, because
        // initView reads its selected count and SKU list directly.
        mShoppingCartInfo = (ShoppingCartInfo) getIntent().getSerializableExtra("data");
        if (mShoppingCartInfo == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.shopping_list_activity_title));
        // The selected count is turned into a string and fed to the total-label template, so 3
        // selected items fill the template's placeholder with "3".
        String totalNum = String.format(getString(R.string.pre_order_activity_text_total), "" + mShoppingCartInfo.getSelectedNum());
        setRightText(totalNum);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_shopping_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ShoppingAdapter adapter = new ShoppingAdapter(this);
        recyclerView.setAdapter(adapter);
        // The SKU list is copied into a correctly sized array so it matches the varargs signature
        // of addDatas, which replaces any rows already shown.
        adapter.addDatas(mShoppingCartInfo.getSkuList().toArray(new ShoppingCartInfo.ShoppingCartProductInfo[mShoppingCartInfo.getSkuList().size()]));
    }

    @Override
    public void onRefreshView() {

    }

    private class ShoppingAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<ShoppingCartInfo.ShoppingCartProductInfo> mDatas = new ArrayList<>();
        /**
         * Decoded once per adapter, then wrapped in a new BitmapDrawable on every bind and used as
         * the Glide placeholder, so a row shows this icon until its SKU image arrives.
         */
        private Bitmap mDefaultIcon;

        public ShoppingAdapter(Context context) {
            mContext = context;
            mDefaultIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.waterelephant_a_icon);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_shopping_order_list, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShoppingCartInfo.ShoppingCartProductInfo info = mDatas.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTitleView.setText(info.getSkuName());
            viewHolder.mNumView.setText("x " + info.getSkuNum());
            // Rows are recycled, so visibility is set in both branches; a row without a spec must
            // hide the view, or it could keep a previous row's spec text.
            if (TextUtils.isEmpty(info.getSpecName())) {
                viewHolder.mDescView.setVisibility(View.GONE);
            } else {
                viewHolder.mDescView.setVisibility(View.VISIBLE);
                viewHolder.mDescView.setText(info.getSpecName());
            }
            // The price is turned into a string and formatted into the shared amount template.
            String amount = String.format(getString(R.string.repay_record_need_pay_money), "" + info.getPrice());
            viewHolder.mAmountView.setText(amount);
            RequestOptions options = new RequestOptions();
            options.placeholder(new BitmapDrawable(mContext.getResources(), mDefaultIcon));
            // Glide ties the load to the activity context and targets the recycled ImageView,
            // which replaces any earlier load still pending on that view.
            Glide.with(mContext).load(info.getSkuImg()).apply(options).into(viewHolder.mImageView);
        }

        public void addDatas(ShoppingCartInfo.ShoppingCartProductInfo... infos) {
            // Clearing first makes each call replace the current rows rather than add to them.
            mDatas.clear();
            if (infos == null || infos.length == 0) {
                return;
            }
            Collections.addAll(mDatas, infos);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleView;
            private TextView mDescView;
            private TextView mNumView;
            private TextView mAmountView;
            private ImageView mImageView;
            public ViewHolder(View itemView) {
                super(itemView);
                mTitleView = (TextView) itemView.findViewById(R.id.mall_title);
                mImageView = (ImageView) itemView.findViewById(R.id.mall_image);
                mDescView = (TextView) itemView.findViewById(R.id.mall_desc);
                mNumView = (TextView) itemView.findViewById(R.id.mall_num);
                mAmountView = (TextView) itemView.findViewById(R.id.mall_amount);
            }
        }
    }
}
