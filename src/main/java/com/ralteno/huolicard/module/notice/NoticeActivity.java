/*
 * Shows a paged list of notices. loadData posts the current page number, and onResponse parses the
 * returned JSON array into NoticeBean items, appends them to the list the adapter shares and
 * redraws. Pulling up at the end of the scroll view asks for the next page. currentPage advances
 * only after a non-empty page, so after an empty reply the next pull asks for the same page again.
 */
package com.ralteno.huolicard.module.notice;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {

    private PullToRefreshScrollView pullView;

    private List<NoticeBean> list;

    private NoticeAdapter adapter;

    private ListView listView;

    /**
     * 1-based page number sent as pageNo; it names the page the next loadData call fetches.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initActionBar();
        setTitle(getString(R.string.string_notice));
        pullView = findViewById(R.id.activity_notice_pull);
        // Only pulling from the end is enabled, so pull-up is the only gesture that triggers a
        // refresh; the pull-down handler stays empty.
        pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once, before the next page is requested,
                // rather than when the reply comes back.
                refreshView.onRefreshComplete();
                loadData();
            }
        });
        // The adapter is given this same list object, so items added in onResponse appear after
        // notifyDataSetChanged without handing over a new list.
        list = new ArrayList<>();
        adapter = new NoticeAdapter(this, list);
        listView = findViewById(R.id.activity_notice_list_view);
        listView.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", currentPage);
        onPostHttp(HttpConstants.RequestCode.GET_NOTICE_LIST, map);
    }

    @Override
    public <T> void onResponse(int what, T t) {
        super.onResponse(what, t);
        if (what == HttpConstants.RequestCode.GET_NOTICE_LIST) {
            try {
                // The reply for this request code is read as a String holding a JSON array; a
                // malformed body throws JSONException, which is only logged, leaving both the list
                // and currentPage unchanged.
                JSONArray data = new JSONArray((String) t);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.optJSONObject(i);
                    // Missing keys become empty strings, or status 0, through optString and
                    // optInt.
                    NoticeBean bean = new NoticeBean(object.optString("title"), object.optString
                            ("releaseTime"), object.optString
                            ("content"), object.optString("noticeId"), object.optInt("status"));
                    list.add(bean);
                }
                // Example: pages 1 and 2 each return items, so currentPage reaches 3; if page 3
                // comes back empty it stays 3.
                if (data.length() > 0) {
                    currentPage++;
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
