/*
 * Shows the server's cart and keeps it in step by fetching it again after every change: on each
 * resume, after one product is deleted, and after the cart is emptied. The whole parsed
 * ShoppingCartInfo is kept in cart so the settle button can pass it to PreOrderActivity. The
 * adapter holds only the cart's product list. The empty text appears whenever the last reply gave
 * no products.
 */
package com.ralteno.huolicard.module.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ShoppingCartInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.order.PreOrderActivity;

/**
 * The shopping cart: its products, each removed by its delete text, emptied from the right action;
 * the bottom button orders them.
 */
public class ShoppingCartActivity extends BaseActivity {

    /**
     * The last parsed cart, or null when the reply did not parse; it is passed whole to the order
     * screen.
     */
    private ShoppingCartInfo cart;
    private ArrayAdapter<ShoppingCartInfo.ShoppingCartProductInfo> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        setTitle(getString(R.string.pay_title_shopping_cart));
        setRightText(getString(R.string.pay_label_empty_cart));
        tvEmpty = findViewById(R.id.pay_list_empty);
        PullToRefreshListView listView = findViewById(R.id.pay_list);
        // Pull to refresh is off; the cart reloads through the requests instead.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The base adapter fills mall_title from the item's toString; getView then sets every
        // field itself.
        adapter = new ArrayAdapter<ShoppingCartInfo.ShoppingCartProductInfo>(this, R.layout.item_shopping_order_list, R.id.mall_title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ShoppingCartInfo.ShoppingCartProductInfo info = getItem(position);
                ((TextView) view.findViewById(R.id.mall_title)).setText(info.getSkuName());
                ((TextView) view.findViewById(R.id.mall_desc)).setText(info.getSpecName());
                ((TextView) view.findViewById(R.id.mall_num)).setText("x " + info.getSkuNum());
                ((TextView) view.findViewById(R.id.mall_amount)).setText(getString(R.string.repay_record_need_pay_money, "" + info.getPrice()));
                View vDelete = view.findViewById(R.id.mall_delete);
                vDelete.setVisibility(View.VISIBLE);
                // Each row's delete posts that row's skuId; the reply triggers a reload instead of
                // a local removal.
                vDelete.setOnClickListener(v -> onPostHttp(HttpConstants.RequestCode.DEL_FROM_SHOPPING_CART, Collections.singletonMap("skuId", info.getSkuId())));
                Glide.with(ShoppingCartActivity.this).load(info.getSkuImg()).into((ImageView) view.findViewById(R.id.mall_image));
                return view;
            }
        };
        listView.setAdapter(adapter);
        TextView tvOrder = findViewById(R.id.pay_list_action);
        tvOrder.setText(R.string.pay_label_settle);
        tvOrder.setVisibility(View.VISIBLE);
        tvOrder.setOnClickListener(v -> {
            // Settling an empty cart does nothing.
            if (!adapter.isEmpty()) {
                startActivity(new Intent(this, PreOrderActivity.class).putExtra("data_from_shopping_cart", cart));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the list shows the server's current cart.
        onPostHttp(HttpConstants.RequestCode.GET_SHOPPING_CART_INFO);
    }

    @Override
    protected void onClickRight() {
        // Empties the cart on the server; the reply then reloads it.
        onPostHttp(HttpConstants.RequestCode.EMPTY_SHOPPING_CART);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == HttpConstants.RequestCode.EMPTY_SHOPPING_CART || id == HttpConstants.RequestCode.DEL_FROM_SHOPPING_CART) {
            onPostHttp(HttpConstants.RequestCode.GET_SHOPPING_CART_INFO);
        } else if (id == HttpConstants.RequestCode.GET_SHOPPING_CART_INFO) {
            cart = LibGsonUtil.str2Obj((String) response, ShoppingCartInfo.class);
            adapter.clear();
            // A null cart, or a cart with a null product list, leaves the list empty.
            if (cart != null && cart.getSkuList() != null) {
                adapter.addAll(cart.getSkuList());
            }
            tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
