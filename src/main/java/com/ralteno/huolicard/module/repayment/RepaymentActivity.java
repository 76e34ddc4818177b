/*
 * Shows the signed-in user's merchant orders in a paged list inside a pull-to-refresh scroll view,
 * or an icon and a tip when there are none. currentIndex is the next page to ask for. onResume and
 * a pull down reset it to 0 and clear the adapter, while a pull up keeps it. loadData posts that
 * page and appends whatever comes back. The page only moves forward after a reply with at least
 * one order, so a pull up after an empty page asks for that same page again.
 */
package com.ralteno.huolicard.module.repayment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.OrderMerchantDto;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.PageRequest;
import com.ralteno.huolicard.ui.adapter.OrderListAdapter;
import com.ralteno.huolicard.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款
 */
public class RepaymentActivity extends BaseActivity {

    private ListView listView;
    private ImageView ivIcon;
    private TextView tvTip;
    private PullToRefreshScrollView pullView;
    private OrderListAdapter adapter;
    /**
     * Zero-based page number sent in the next PageRequest. It rises by one per non-empty reply, so
     * 0 becomes 1 once the first page loads.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        setTitle("还款");
        adapter = new OrderListAdapter(this, R.layout.cell_order_list);

        pullView = (PullToRefreshScrollView) findViewById(R.id.activity_repayment_pull);
        listView = (NoScrollListView) findViewById(R.id.activity_repayment_list_view);
        listView.setAdapter(adapter);
        // BOTH lets a pull down restart from page 0 and a pull up fetch the next page.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The spinner is closed at once, before the request is sent, so it never waits for
                // the reply.
                pullToRefreshBase.onRefreshComplete();
                currentIndex = 0;
                // Clearing first stops page 0 from being appended after the rows already shown.
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                pullToRefreshBase.onRefreshComplete();
                loadData();
            }
        });

        ivIcon = (ImageView) findViewById(R.id.activity_repayment_icon);
        tvTip = (TextView) findViewById(R.id.activity_repayment_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page instead of appending to the old
        // rows.
        currentIndex = 0;
        adapter.clear();
        loadData();
    }

    private void loadData() {
        PageRequest request = new PageRequest(currentIndex);
        JSONObject object = null;
        try {
            // The request becomes JSON by parsing its toString output. If that fails, object stays
            // null and nothing is sent.
            object = new JSONObject(request.toString());
        } catch (Exception e) {

        }
        if (object == null) {
            return;
        }
        HttpUtils.postAsyncWithParamJson("/v3/app/order/a8/appCheckLogin/getIndexMerchantOrder.do", object, new OkhttpCallback() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into text and mapped onto
                        // OrderMerchantDto by Gson, then appended after the rows already in the
                        // adapter.
                        OrderMerchantDto merchantDto = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), OrderMerchantDto.class);
                        adapter.add(merchantDto);
                    }
                    if (jsonArray.length() > 0) {
                        currentIndex += 1;
                    }
                    adapter.notifyDataSetChanged();
                    // This counts the whole adapter, not just this reply. An empty later page
                    // keeps the list visible; only an empty first page shows the icon and tip.
                    if (adapter.getCount() == 0) {
                        listView.setVisibility(View.GONE);
                        ivIcon.setVisibility(View.VISIBLE);
                        tvTip.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        ivIcon.setVisibility(View.GONE);
                        tvTip.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array is only logged, and the list and
                    // currentIndex stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String s) {
                super.onFailure(code, s);
            }
        });
    }
}
