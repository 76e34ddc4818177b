/*
 * Builds and submits a mall order. onCreate turns the intent into a ShoppingCartInfo, either the
 * serialized cart or a one-line cart parsed from a product's JSON, then shows the first product,
 * the item count and the goods amount and requests the address list. Choosing an address, whether
 * from that list or from a picked or added one, requests freight for all lines to that region, and
 * the freight reply updates the total. Submit posts the address id and sku lines to create a bill,
 * and a bill with a number opens OnlinePayActivity for the mall and closes this screen.
 */
package com.ralteno.huolicard.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.MallOrderDto;
import com.ralteno.huolicard.bean.ProductCheckDto;
import com.ralteno.huolicard.bean.ReceiveAddressInfo;
import com.ralteno.huolicard.bean.ShoppingCartInfo;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressActivity;
import com.ralteno.huolicard.module.receivingaddress.ReceivingAddressAddActivity;
import com.ralteno.huolicard.ui.activity.mall.list.MallOrderShopingListActivity;
import com.ralteno.huolicard.ui.activity.mall.pay.OnlinePayActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a mall order: the products (extra "data", one product as JSON from the product page,
 * or "data_from_shopping_cart", the cart), the receiving address and the freight. Submitting
 * creates the bill (161) and opens its payment.
 */
public class PreOrderActivity extends BaseActivity {

    /**
     * The order's lines: non-empty once onCreate passes its check, and read again by showAddress,
     * submit and the product list screen.
     */
    private ShoppingCartInfo mCart;
    private ReceiveAddressInfo mAddress;
    /**
     * Sum of price times quantity over all lines, computed once in onCreate; mFreight stays at
     * zero until a freight reply arrives.
     */
    private BigDecimal mAmount = BigDecimal.ZERO;
    private BigDecimal mFreight = BigDecimal.ZERO;
    private View vAddressAdd;
    private View vAddressLayout;
    private TextView tvFreight;
    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_order);
        setTitle(getString(R.string.pay_title_pre_order));
        mCart = (ShoppingCartInfo) getIntent().getSerializableExtra("data_from_shopping_cart");
        if (mCart == null) {
            mCart = fromProduct(getIntent().getStringExtra("data"));
        }
        // With no line there is nothing to show or order, so the screen closes before any view is
        // bound.
        if (mCart == null || mCart.getSkuList() == null || mCart.getSkuList().isEmpty()) {
            finish();
            return;
        }
        vAddressAdd = findViewById(R.id.staging_goods_order_address_add);
        vAddressLayout = findViewById(R.id.staging_goods_order_address_layout);
        tvFreight = findViewById(R.id.pre_order_freight);
        tvTotal = findViewById(R.id.pre_order_total);
        vAddressAdd.setOnClickListener(this);
        vAddressLayout.setOnClickListener(this);
        findViewById(R.id.pre_order_products).setOnClickListener(this);
        findViewById(R.id.pre_order_submit).setOnClickListener(this);

        // Only the first line's image and name are shown; the count uses the cart's selected
        // number rather than the number of lines.
        ShoppingCartInfo.ShoppingCartProductInfo first = mCart.getSkuList().get(0);
        Glide.with(this).load(first.getSkuImg()).into((ImageView) findViewById(R.id.pre_order_image));
        ((TextView) findViewById(R.id.pre_order_name)).setText(first.getSkuName());
        ((TextView) findViewById(R.id.pre_order_count)).setText(getString(R.string.pre_order_activity_text_total, "" + mCart.getSelectedNum()));
        for (ShoppingCartInfo.ShoppingCartProductInfo info : mCart.getSkuList()) {
            // The float price goes through String.valueOf, so the decimal is its short printed
            // form: 19.9f gives 19.9 rather than the float's binary expansion, and 19.9 times a
            // quantity of 3 adds 59.7.
            mAmount = mAmount.add(new BigDecimal(String.valueOf(info.getPrice())).multiply(new BigDecimal(info.getSkuNum())));
        }
        ((TextView) findViewById(R.id.pre_order_amount)).setText(getString(R.string.repay_record_need_pay_money, mAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        showTotal();
        // Loads the saved addresses so that a default one can be preselected; the reply is handled
        // in onResponse.
        onGetHttp(HttpConstants.RequestCode.GET_ADDRESS_LIST);
    }

    /**
     * The product page's JSON as an order of one line.
     */
    private ShoppingCartInfo fromProduct(String data) {
        // A missing or malformed field fails the parse: an empty productId or money makes valueOf
        // throw, which lands in the catch and yields null, and a null cart closes the screen.
        try {
            JSONObject object = new JSONObject(data);
            ShoppingCartInfo.ShoppingCartProductInfo info = new ShoppingCartInfo.ShoppingCartProductInfo();
            info.setSkuId(Integer.valueOf(object.optString("productId")));
            // Quantity defaults to 1 when jr_quantity is absent, and the selected count set below
            // mirrors it.
            info.setSkuNum(object.optInt("jr_quantity", 1));
            info.setPrice(Float.valueOf(object.optString("money")));
            info.setSkuImg(object.optString("image"));
            info.setSkuName(object.optString("title"));
            info.setSpecName(object.optString("str"));
            ShoppingCartInfo cart = new ShoppingCartInfo();
            cart.setSkuList(Collections.singletonList(info));
            cart.setSelectedNum(info.getSkuNum());
            return cart;
        } catch (Exception e) {
            return null;
        }
    }

    private void showTotal() {
        // Freight is printed as received, while the total is rounded half-up to two places; for
        // example, 59.7 plus a freight of 8 shows 67.70.
        tvFreight.setText(getString(R.string.repay_record_need_pay_money, mFreight.toPlainString()));
        tvTotal.setText(getString(R.string.pay_label_total, mAmount.add(mFreight).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
    }

    private void showAddress(ReceiveAddressInfo address) {
        // Kept for submit, which won't create a bill until an address is set.
        mAddress = address;
        vAddressAdd.setVisibility(View.GONE);
        vAddressLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.staging_goods_order_address_name)).setText(address.getReceiveName());
        ((TextView) findViewById(R.id.staging_goods_order_address_phone)).setText(address.getReceivePhone());
        ((TextView) findViewById(R.id.staging_goods_order_address_detail)).setText(address.getReceiveArea() + " " + address.getReceiveAddress());
        StringBuilder specIdAndNums = new StringBuilder();
        for (ShoppingCartInfo.ShoppingCartProductInfo info : mCart.getSkuList()) {
            // Joins the lines as skuId-quantity pairs separated by commas. For example, sku 101
            // with 2 and sku 205 with 1 give "101-2,205-1". The comma is skipped only while the
            // builder is still empty.
            specIdAndNums.append(specIdAndNums.length() == 0 ? "" : ",").append(info.getSkuId()).append("-").append(info.getSkuNum());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("specIdAndNums", specIdAndNums.toString());
        // Freight is priced for the address's deepest area id, so each new address triggers a
        // fresh freight request.
        params.put("regionId", address.getDeepestAreaId());
        onGetHttp(HttpConstants.RequestCode.GET_MALL_PRODUCT_FREIGHT, params);
    }

    private void submit() {
        // Without an address the user is prompted and nothing is sent.
        if (mAddress == null) {
            showToast(getString(R.string.pay_label_add_address));
            return;
        }
        JSONArray skuList = new JSONArray();
        try {
            for (ShoppingCartInfo.ShoppingCartProductInfo info : mCart.getSkuList()) {
                skuList.put(new JSONObject().put("skuId", info.getSkuId()).put("num", info.getSkuNum()));
            }
        } catch (JSONException e) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", mAddress.getId());
        params.put("skuList", skuList);
        params.put("channel", 1);
        onBodyHttp(HttpConstants.RequestCode.GET_MALL_CREATE_BILL, params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.staging_goods_order_address_add:
                startActivityForResult(new Intent(this, ReceivingAddressAddActivity.class), ActivityRequestIdConstant.ADD_ADDRESS);
                break;
            case R.id.staging_goods_order_address_layout:
                startActivityForResult(new Intent(this, ReceivingAddressActivity.class), ActivityRequestIdConstant.CHOOSE_ADDRESS);
                break;
            case R.id.pre_order_products:
                startActivity(new Intent(this, MallOrderShopingListActivity.class).putExtra("data", mCart));
                break;
            case R.id.pre_order_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and choose screens return the address as a serializable "data" extra; a
        // cancelled result, or one without that extra, keeps the current address.
        if (resultCode == RESULT_OK && (requestCode == ActivityRequestIdConstant.ADD_ADDRESS || requestCode == ActivityRequestIdConstant.CHOOSE_ADDRESS) && data != null
                && data.getSerializableExtra("data") != null) {
            showAddress((ReceiveAddressInfo) data.getSerializableExtra("data"));
        }
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        switch (id) {
            case HttpConstants.RequestCode.GET_ADDRESS_LIST:
                ReceiveAddressInfo[] addresses = LibGsonUtil.str2Obj((String) response, ReceiveAddressInfo[].class);
                if (addresses != null && addresses.length > 0) {
                    // Falls back to the first address when none is flagged default. The first
                    // flagged address wins: with flags false, true, true, the second is used.
                    ReceiveAddressInfo address = addresses[0];
                    for (ReceiveAddressInfo info : addresses) {
                        // Comparing through Boolean.TRUE treats a null flag as not default.
                        if (Boolean.TRUE.equals(info.getDefault())) {
                            address = info;
                            break;
                        }
                    }
                    showAddress(address);
                }
                break;
            case HttpConstants.RequestCode.GET_MALL_PRODUCT_FREIGHT:
                ProductCheckDto freight = LibGsonUtil.str2Obj((String) response, ProductCheckDto.class);
                // A missing reply or an empty freight string counts as zero freight.
                mFreight = freight == null || TextUtils.isEmpty(freight.getFreight()) ? BigDecimal.ZERO : new BigDecimal(freight.getFreight());
                showTotal();
                break;
            case HttpConstants.RequestCode.GET_MALL_CREATE_BILL:
                MallOrderDto bill = LibGsonUtil.str2Obj((String) response, MallOrderDto.class);
                // Only a bill with a number opens payment; otherwise this screen stays open.
                if (bill != null && !TextUtils.isEmpty(bill.getNo())) {
                    Intent intent = new Intent(this, OnlinePayActivity.class);
                    // The pay screen receives the channel as the enum's ordinal and the bill
                    // number as orderId.
                    intent.putExtra("channel", OnlinePayActivity.Channel.Mall.ordinal());
                    intent.putExtra("orderId", bill.getNo());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
