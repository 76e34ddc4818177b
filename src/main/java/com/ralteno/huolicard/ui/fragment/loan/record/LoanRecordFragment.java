/*
 * Shows the user's loan records in a pull-to-refresh list backed by OrderListAdapter. currentIndex
 * is the page to request next. Pulling down resets it to 0 and empties the list, while pulling up
 * requests the next page. Each reply is parsed as an array of orders and appended, and afterwards
 * the empty view is shown exactly when the adapter holds no rows.
 */
package com.ralteno.huolicard.ui.fragment.loan.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseFragment;
import com.ralteno.huolicard.bean.OrderMerchantDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.request.PageRequest;
import com.ralteno.huolicard.ui.adapter.OrderListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's loans, ten a page; argument "data" is the record type sent as "type".
 */
public class LoanRecordFragment extends BaseFragment {

    private OrderListAdapter adapter;
    private View emptyView;
    /**
     * This advances only when a page returns at least one record. After an empty page, the next
     * pull-up asks for the same page again.
     */
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_loan_record, container, false);
        emptyView = rootView.findViewById(R.id.fragment_loan_record_empty);
        adapter = new OrderListAdapter(getContext(), R.layout.cell_order_list);
        PullToRefreshListView pullView = rootView.findViewById(R.id.fragment_loan_record_list);
        pullView.setAdapter(adapter);
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator closes at once rather than when the reply arrives.
                refreshView.onRefreshComplete();
                currentIndex = 0;
                // The list is emptied before the request is sent, so it stays empty until page 0
                // comes back.
                adapter.clear();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
                loadData();
            }
        });
        loadData();
        return rootView;
    }

    private void loadData() {
        JSONObject object;
        try {
            object = new JSONObject(new PageRequest(currentIndex).toString());
            // Without arguments, type 0 is sent. With arguments, getInt gives 0 when "data" is
            // missing.
            object.put("type", getArguments() == null ? 0 : getArguments().getInt("data"));
        } catch (JSONException e) {
            // On a JSON error no request is made, and the list and page number stay as they were.
            return;
        }
        HttpUtils.postAsyncWithParamJson(HttpConstants.Loan.URL_LOAN_RECORDS, object, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                // A null result adds nothing and leaves the page number unchanged.
                OrderMerchantDto[] records = LibGsonUtil.str2Obj(result, OrderMerchantDto[].class);
                if (records != null) {
                    adapter.addAll(records);
                    if (records.length > 0) {
                        currentIndex++;
                    }
                }
                // This runs for every reply, including a null one, so the empty view always
                // reflects the whole list.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
