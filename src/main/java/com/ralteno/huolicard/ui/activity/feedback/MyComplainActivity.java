/*
 * Lists the user's complaints as date groups that each hold items, and opens the detail screen for
 * a tapped item. Every onResume empties the list and requests page 1 with a page size of 1000.
 * onResponse parses the JSON array reply into one MyComplainDto per element, appends them, and
 * switches between the list and the empty-state icon and tip. MyComplainAdapter reads this same
 * list instance, so each change is followed by notifyDataSetChanged.
 */
package com.ralteno.huolicard.ui.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ComplainItemDto;
import com.ralteno.huolicard.bean.MyComplainDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.CollectionUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉
 * 
 */
public class MyComplainActivity extends BaseActivity implements MyComplainAdapter.OnClickListener {

    private PullToRefreshScrollView pullView;

    private MyComplainAdapter    adapter;
    private ListView             listView;
    /**
     * Shared with the adapter by reference; only this activity adds items to it or clears it.
     */
    private List<MyComplainDto>  list  = new ArrayList<>();
    private ImageView            ivIcon;
    private TextView             tvTip;
    /**
     * Page number sent with each request; reset to 1 on resume and advanced after a non-empty
     * page.
     */
    private int                  currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complain);
        setTitle(getString(R.string.feedback_mine));

        listView = (ListView) findViewById(R.id.activity_my_complain_list_view);

        adapter = new MyComplainAdapter(this, list);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        ivIcon = (ImageView) findViewById(R.id.activity_my_complain_icon);
        tvTip = (TextView) findViewById(R.id.activity_my_complain_tip);
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", currentIndex);
        map.put("pageSize", 1000);
        onPostHttp(HttpConstants.RequestCode.GET_MY_COMPLAIN, map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentIndex = 1;
        // Clearing before the reload keeps groups from doubling when the user comes back from the
        // detail screen. The list is told at once, before any layout pass sees the new count.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onApply(int groupPosition, int itemPosition) {
        // Positions come from MyComplainAdapter: the group is the outer row and the item is the
        // row inside that group's nested list. The checks skip groups or items that are null or
        // have no items.
        if (!CollectionUtils.isEmpty(list)) {
            MyComplainDto groupDto = list.get(groupPosition);
            if (groupDto != null && !CollectionUtils.isEmpty(groupDto.getSimpleGroupList())) {
                ComplainItemDto itemDto = groupDto.getSimpleGroupList().get(itemPosition);
                if (itemDto != null) {
                    startActivity(new Intent(this, ComplainDetailActivity.class).putExtra("id", itemDto.getId()));
                }
            }
        }
    }

    @Override
    public <T> void onResponse(int requestCode, T responseT) {
        super.onResponse(requestCode, responseT);
        if (requestCode == HttpConstants.RequestCode.GET_MY_COMPLAIN) {
            String responseStr = (String) responseT;
            // A blank, "null" or "{}" reply is replaced by "[]", so it parses as an empty array
            // and the empty state is shown instead of a parse error.
            if (TextUtils.isEmpty(responseStr) || "null".equals(responseStr) || "{}".equals(responseStr))
                responseStr = "[]";
            try {
                JSONArray jsonArray = new JSONArray(responseStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String jsonStr = jsonObject.toString();
                    Gson gson = new Gson();
                    list.add(gson.fromJson(jsonStr, MyComplainDto.class));
                }
                if (jsonArray.length() > 0) {
                    currentIndex++;
                }
                adapter.notifyDataSetChanged();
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
                e.printStackTrace();
            }
        }
    }

}
