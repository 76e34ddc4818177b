/*
 * Pages build up into one list: each non-empty page is appended and advances currentIndex, while a
 * pull-down, a confirmed receipt or a successful after-sales form clears the list and starts again
 * at page 1. titleId and listRequestId are the points a subclass overrides to reuse this screen
 * for another list. After-sales takes two steps: a tap stores the bill and product and requests
 * their after-sales types, and the reply opens the after-sales form with both.
 */
package com.ralteno.huolicard.module.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.AfterServiceTypeResultInfo;
import com.ralteno.huolicard.bean.MallOrderDto;
import com.ralteno.huolicard.bean.ProductBillDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.mall.pay.OnlinePayActivity;
import com.ralteno.huolicard.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's mall bills, page by page; extra "type" 1 shows those waiting for payment, 2 those
 * waiting for receipt, none all. A bill waiting for payment is paid, a shipped one is confirmed
 * received, and a product of a received one goes to after-sales.
 */
public class BillActivity extends BaseActivity {

    /**
     * These are values of MallOrderDto.getState; a bill with no state counts as -1, matches none
     * of them and so shows no action.
     */
    private static final int STATE_TO_PAY = 0;
    private static final int STATE_SHIPPED = 2;
    private static final int STATE_RECEIVED = 3;

    private final List<MallOrderDto> list = new ArrayList<>();
    private BillAdapter adapter;
    private TextView tvEmpty;
    /**
     * The next page to request, starting at 1; it only advances past a page that returned bills,
     * so a pull-up after the last page asks for that same page again.
     */
    private int currentIndex = 1;

    /**
     * The bill and product whose after-sales types are loading.
     */
    private MallOrderDto afterSalesBill;
    private ProductBillDto afterSalesProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        setTitle(getString(titleId()));
        tvEmpty = findViewById(R.id.pay_list_empty);
        PullToRefreshListView pullView = findViewById(R.id.pay_list);
        // BOTH turns on pull-down to reload and pull-up to fetch the next page.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The indicator is dismissed right away, before the request is sent, so it does
                // not wait for the reply.
                refreshView.onRefreshComplete();
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
                loadData();
            }
        });
        adapter = new BillAdapter();
        pullView.setAdapter(adapter);
        loadData();
    }

    /**
     * Subclasses override this to give the screen another title.
     */
    protected int titleId() {
        return R.string.pay_title_bill;
    }

    /**
     * The request of a page of bills.
     */
    protected int listRequestId() {
        // onResponse matches replies against this same id, so an override changes both the request
        // that is sent and the reply that fills the list.
        return HttpConstants.RequestCode.GET_BILL_NEW;
    }

    private void reload() {
        currentIndex = 1;
        // The list is cleared and the adapter notified before the request, so the old rows
        // disappear while page 1 loads.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Example: after two non-empty pages currentIndex is 3, so page 3 with a page size of 10
        // is requested.
        params.put("pageNo", currentIndex);
        params.put("pageSize", 10);
        // When the extra is absent, the type parameter is left out entirely rather than sent as 0.
        if (getIntent().hasExtra("type")) {
            params.put("type", getIntent().getIntExtra("type", 0));
        }
        onGetHttp(listRequestId(), params);
    }

    @Override
    public <T> void onResponse(int id, T response) {
        super.onResponse(id, response);
        if (id == listRequestId()) {
            // The reply is a JSON array of bills; a null or empty parse leaves both the list and
            // the page index unchanged.
            MallOrderDto[] bills = LibGsonUtil.str2Obj((String) response, MallOrderDto[].class);
            if (bills != null && bills.length > 0) {
                list.addAll(Arrays.asList(bills));
                currentIndex++;
            }
            adapter.notifyDataSetChanged();
            // The empty hint follows the whole list, not the last page, so an empty later page
            // keeps the rows already shown.
            tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (id == HttpConstants.RequestCode.BILL_FINISH) {
            startActivity(new Intent(this, ReceivedSuccessActivity.class));
            // Refetches from page 1 so the confirmed bill shows its new state.
            reload();
        } else if (id == HttpConstants.RequestCode.GET_AFTER_SERVICE_TYPE) {
            AfterServiceTypeResultInfo types = LibGsonUtil.str2Obj((String) response, AfterServiceTypeResultInfo.class);
            // With no types nothing opens, and the tap has no visible effect.
            if (types != null && !CollectionUtils.isEmpty(types.getDetails())) {
                Intent intent = new Intent(this, AfterServiceActivity.class);
                // Uses the bill and product stored by the latest applyAfterSales call, so a second
                // tap before this reply arrives replaces them.
                intent.putExtra("billInfo", afterSalesProduct);
                intent.putExtra("addressInfo", afterSalesBill.getAddressInfo());
                intent.putExtra("data", types);
                intent.putExtra("billId", afterSalesBill.getId());
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the after-sales form reloads the list; a cancel leaves it as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reload();
        }
    }

    private void pay(MallOrderDto bill) {
        Intent intent = new Intent(this, OnlinePayActivity.class);
        // The channel is sent as the enum's ordinal, its position in OnlinePayActivity.Channel.
        intent.putExtra("channel", OnlinePayActivity.Channel.Mall.ordinal());
        // The bill's number is sent as the order id.
        intent.putExtra("orderId", bill.getNo());
        startActivity(intent);
    }

    private void confirmReceipt(MallOrderDto bill) {
        Map<String, Object> params = new HashMap<>();
        params.put("billNo", bill.getNo());
        onPostHttp(HttpConstants.RequestCode.BILL_FINISH, params);
    }

    private void applyAfterSales(MallOrderDto bill, ProductBillDto product) {
        afterSalesBill = bill;
        afterSalesProduct = product;
        Map<String, Object> params = new HashMap<>();
        // Keyed by the product's bill-detail id, not by the bill id.
        params.put("billDetailId", product.getmBillDetaiId());
        onGetHttp(HttpConstants.RequestCode.GET_AFTER_SERVICE_TYPE, params);
    }

    private class BillAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(BillActivity.this);
            // A recycled row is reused; its product rows are rebuilt below.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_bill, parent, false);
            MallOrderDto bill = list.get(position);
            // A null state becomes -1, which equals none of the state constants.
            int state = bill.getState() == null ? -1 : bill.getState();
            ((TextView) view.findViewById(R.id.item_bill_no)).setText(getString(R.string.pay_label_bill_no, bill.getNo()));
            ((TextView) view.findViewById(R.id.item_bill_state)).setText(bill.getStateStr());
            ((TextView) view.findViewById(R.id.item_bill_total)).setText(getString(R.string.pay_label_total, bill.getTotalPrice()));
            LinearLayout products = view.findViewById(R.id.item_bill_products);
            // Removes product rows left over from the bill this view showed before it was
            // recycled.
            products.removeAllViews();
            if (bill.getProductBillDtos() != null) {
                for (ProductBillDto product : bill.getProductBillDtos()) {
                    View row = inflater.inflate(R.layout.item_bill_product, products, false);
                    Glide.with(BillActivity.this).load(product.getImg()).into((ImageView) row.findViewById(R.id.item_bill_product_image));
                    ((TextView) row.findViewById(R.id.item_bill_product_name)).setText(product.getName());
                    ((TextView) row.findViewById(R.id.item_bill_product_price)).setText(
                            getString(R.string.repay_record_need_pay_money, product.getSellPrice()) + "  x" + product.getNum());
                    View afterSales = row.findViewById(R.id.item_bill_product_after_sales);
                    // After-sales is shown only on a received bill, and only for a product whose
                    // afterCnt is above 0.
                    afterSales.setVisibility(state == STATE_RECEIVED && product.getAfterCnt() > 0 ? View.VISIBLE : View.GONE);
                    // The lambda captures this row's bill and product, so each tap refers to its
                    // own product.
                    afterSales.setOnClickListener(v -> applyAfterSales(bill, product));
                    products.addView(row);
                }
            }
            TextView action = view.findViewById(R.id.item_bill_action);
            // Example: state 0 shows the go-pay label and pays, state 2 shows the confirm-receipt
            // label and confirms, and 3 or any other state hides the button.
            action.setVisibility(state == STATE_TO_PAY || state == STATE_SHIPPED ? View.VISIBLE : View.GONE);
            action.setText(state == STATE_TO_PAY ? R.string.pay_label_go_pay : R.string.pay_label_confirm_receipt);
            action.setOnClickListener(v -> {
                // state is captured when the row is bound, so the tap acts on the state that was
                // shown.
                if (state == STATE_TO_PAY) {
                    pay(bill);
                } else {
                    confirmReceipt(bill);
                }
            });
            return view;
        }
    }
}
