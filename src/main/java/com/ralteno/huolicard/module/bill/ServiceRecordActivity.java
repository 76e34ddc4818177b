/*
 * Lists after-sales service records page by page, ten per request, adding each page to one list
 * that the adapter reads directly. Pulling up at the end of the scroll view requests the next
 * page. The page number advances only when a page returns records, so a pull after an empty page
 * asks for the same page again. Tapping a record's action opens AfterSalesProcessingActivity with
 * that record. If that screen returns RESULT_OK, the list is cleared and reloaded from page 1.
 * When the list is empty, an icon and a tip replace it.
 */
package com.ralteno.huolicard.module.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ServiceRecordInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务记录
 */
public class ServiceRecordActivity extends BaseActivity implements ServiceRecordAdapter.OnServiceRecordItemClick {

    /**
     * The adapter holds this same list object, so every add or clear here must be followed by
     * notifyDataSetChanged.
     */
    private List<ServiceRecordInfo> list = new ArrayList<>();

    private PullToRefreshScrollView pullView;

    private NoScrollListView listView;

    private ServiceRecordAdapter adapter;

    /**
     * The next page number to request. It starts at 1 and is reset to 1 after a successful
     * processing result.
     */
    private int currentIndex = 1;

    /**
     * 申请记录图标
     */
    private ImageView ivIcon;

    /**
     * 无数据提示语
     */
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record);
        initActionBar();
        setTitle(getString(R.string.apply_record));
        pullView = findViewById(R.id.activity_service_record_pull);
        listView = findViewById(R.id.activity_service_record_list_view);
        // Only pulling from the end is enabled, which is why the pull-down callback below is
        // empty.
        pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is dismissed right away, before the request completes, so
                // it never waits on the network.
                refreshView.onRefreshComplete();
                loadData();
            }
        });
        // The adapter is created once over the shared list; later pages grow that list in place.
        adapter = new ServiceRecordAdapter(this, list);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        ivIcon = findViewById(R.id.activity_service_record_icon);
        tvTip = findViewById(R.id.activity_service_record_tip);
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        // For example, after two pages that both returned records, currentIndex is 3 and page 3 is
        // requested.
        map.put("pageNo", currentIndex);
        map.put("pageSize", 10);
        onGetHttp(HttpConstants.RequestCode.GET_AFTER_SERVICE, map);
    }

    @Override
    public <T> void onResponse(int what, T info) {
        super.onResponse(what, info);
        if (HttpConstants.RequestCode.GET_AFTER_SERVICE == what) {
            String data = (String) info;
            // empty or placeholder responses are treated as an empty list
            data = TextUtils.isEmpty(data) || "null".equals(data) || "{}".equals(data) ? "[]" : data;
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    // Each array element is turned back into JSON text and parsed by Gson into a
                    // ServiceRecordInfo, which is appended after the records already loaded.
                    ServiceRecordInfo infoBean = new Gson().fromJson(jsonObject.toString(), ServiceRecordInfo.class);
                    list.add(infoBean);
                }
                // An empty page leaves the index unchanged, so the next pull retries the same page
                // number.
                if (array.length() > 0) {
                    currentIndex++;
                }
                adapter.notifyDataSetChanged();
                // Checks the whole accumulated list, not just this page, so a later empty page
                // does not hide records already shown.
                if (CollectionUtils.isEmpty(list)) {
                    listView.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a malformed response the exception is only printed; the adapter refresh and
                // the visibility toggles above are skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAction(int position) {
        Intent intent = new Intent(this, AfterSalesProcessingActivity.class);
        // putExtra accepts the record only because ServiceRecordInfo is Serializable or
        // Parcelable.
        intent.putExtra("data", list.get(position));
        // Request code 1 is the one onActivityResult checks before reloading.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                // The page is reset and the list cleared and refreshed before reloading, so old
                // rows are not shown alongside page 1 again.
                currentIndex = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        }
    }
}
