/*
 * Shows mall activity blocks in a pull-to-refresh scroll view, fetched in pages of 20 and rendered
 * by the parent class into one vertical layout. Pull-down and onSecKillTimeOut reload from page 1,
 * while pull-up raises mIndex and asks for the next page. loadData only sends the request;
 * onResponse later hands the parsed array to handleChoiceInfo, which replaces the blocks on page 1
 * and appends on later pages. mIndex is shared by the request, the reply and onFailure, so it must
 * hold the page that was last asked for.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallActivityChoiceFragment extends MallActivityChoiceParentFragment {

    PullToRefreshScrollView mContainer;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mContentView;
    private int DEFAULT_PAGE_NO = 1;
    private int DEFAULT_PAGE_NUM = 20;
    /**
     * Page last requested; raised before a pull-up request and lowered again by onFailure.
     */
    int mIndex = DEFAULT_PAGE_NO;

    @Override
    protected ViewGroup getChoiceViewGroup() {
        // Null until onCreateView has built the layout, so replies must not reach handleChoiceInfo
        // before then.
        return mContentView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_activity_choice, null);
        mContainer = (PullToRefreshScrollView) view.findViewById(R.id.content);


        mContainer.setMode(PullToRefreshBase.Mode.BOTH);
        mContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadFromStart();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mIndex++;
                loadData();
                // The spinner is closed on a 500 ms timer, not when the reply arrives.
                mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
            }
        });
        ViewCompat.setOverScrollMode(mContainer, ViewCompat.OVER_SCROLL_NEVER);

        ScrollView scrollView = mContainer.getRefreshableView();
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewCompat.setOverScrollMode(scrollView, ViewCompat.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        // A ScrollView holds a single child, so every block goes into this vertical layout
        // instead.
        mContentView = new LinearLayout(getActivity());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContentView);
        // Runs after mContentView is set, since the reply renders into it.
        loadFromStart();
        return view;
    }

    final void loadFromStart() {
        mIndex = DEFAULT_PAGE_NO;
        loadData();
        // Turns pull-up back on, as a short page earlier may have switched it off.
        mContainer.setMode(PullToRefreshBase.Mode.BOTH);
        mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
    }

    @Override
    protected void onViewResume() {

    }

    @Override
    protected void onSecKillTimeOut() {
        // A finished countdown reloads page 1, which replaces every block.
        loadFromStart();
    }

    @Override
    public void onFailure(String api, String msg) {
        // A failed pull-up page is asked for again by the next pull-up.
        if (mIndex > DEFAULT_PAGE_NO) {
            mIndex--;
        }
    }

    @Override
    public void onResponse(int api, String response) {
        if (api == HttpConstants.RequestCode.GET_MALL_CHOICE_LIST && !TextUtils.isEmpty(response)) {
            JSONArray array = null;
            try {
                array = new JSONArray(response);
            } catch (Exception e) {
            }
            // A reply that fails to parse leaves the blocks and pull-up as they are.
            if (array == null) {
                return;
            }
            // A page shorter than 20 items is treated as the last page. For example, 13 items turn
            // pull-up off until the next load from the start.
            if (array.length() != DEFAULT_PAGE_NUM) {
                mContainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Page 1 replaces every block. Later pages append.
            if (mIndex == DEFAULT_PAGE_NO) {
                handleChoiceInfo(array, false);
            } else {
                handleChoiceInfo(array, true);
            }
        }
    }

    @Override
    public void onRefreshView() {

    }

    final void loadData() {
        JSONObject obj = new JSONObject();
        try {
            // For the third page the body holds pageNo 3 and pageSize 20.
            obj.put("pageNo", mIndex);
            obj.put("pageSize", DEFAULT_PAGE_NUM);
        } catch (Exception e) {
        }
        // The reply comes back to onResponse under the same request code.
        listener.onGetHttp(HttpConstants.RequestCode.GET_MALL_CHOICE_LIST, obj);
    }
}
