/*
 * Shows a paged grid of mall products and opens a product's detail web page when a cell is tapped.
 * Pulling down reloads from page one, and pulling up loads the next page. The refresh callbacks
 * change the shared page counter mIndex and then call loadData, which sends the page request
 * through the inherited listener. onHttpResponse reads mIndex to decide whether the reply replaces
 * or extends the adapter's list, and uses the reply's size to set which pulls stay enabled. A
 * go-top button appears whenever the grid has scrolled past its first item.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.ui.fragment.RefreshFragment;
import com.ralteno.huolicard.widget.HeaderGridView;
import com.ralteno.huolicard.widget.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;

public class MallActivityIntroFragment extends RefreshFragment {

    /**
     * Bound to the main looper; used only to hide the refresh indicator after a delay.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    int DEFAULT_PAGE_NO = 1;
    private int DEFAULT_PAGE_NUM = 20;
    /**
     * Page number sent with the next request. It starts at 1, is bumped before each load-more and
     * is reset to 1 on pull-down.
     */
    int mIndex = DEFAULT_PAGE_NO;
    PullToRefreshHeaderGridView mContainer;
    private MallIndexHotSaleAdapter mSaleAdapter;
    private View mGoTopBtn;
    /**
     * Set by the go-top click and cleared when the following scroll settles, so only that scroll
     * ends with the snap in onScrollStateChanged.
     */
    private boolean isGoTop = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_activity_intro, null);
        mGoTopBtn = view.findViewById(R.id.btn_go_top);
        mGoTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoTop = true;
                // The smooth scroll brings the grid back near the top. The exact final position is
                // set in onScrollStateChanged once scrolling has stopped.
                mContainer.getRefreshableView().smoothScrollToPosition(2);
            }
        });
        mContainer = (PullToRefreshHeaderGridView) view.findViewById(R.id.content);
        mContainer.setMode(PullToRefreshBase.Mode.BOTH);

        int spacing = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_15);
        GridView refreshableView = mContainer.getRefreshableView();
        refreshableView.setHorizontalSpacing(spacing);
        refreshableView.setPadding(spacing, 0, spacing, 0);
        refreshableView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewCompat.setOverScrollMode(refreshableView, ViewCompat.OVER_SCROLL_NEVER);
        refreshableView.setHorizontalScrollBarEnabled(false);
        refreshableView.setVerticalScrollBarEnabled(false);
        mSaleAdapter = new MallIndexHotSaleAdapter(getActivity(), R.layout.cell_mall_intro);
        mContainer.setAdapter(mSaleAdapter);
        mContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Because mIndex is no longer 1, onHttpResponse appends this page instead of
                // clearing the list.
                mIndex++;
                loadData();
                // The indicator is hidden after a fixed 500 ms, not when the reply arrives.
                mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Restarting at page 1 makes onHttpResponse clear the list before adding the
                // reply.
                mIndex = DEFAULT_PAGE_NO;
                loadData();
                // Pull-up is enabled again, in case a short page had turned it off.
                mContainer.setMode(PullToRefreshBase.Mode.BOTH);
                mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
            }
        });
        mContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MallIndexProductDto item = mSaleAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                // The detail page is addressed by the item's skuId appended to the detail URL.
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + item.getSkuId());
                getContext().startActivity(intent);
            }
        });
        mContainer.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ((scrollState == SCROLL_STATE_IDLE) && (isGoTop)) {
                    isGoTop = false;
                    // Jumps to position 1 once the go-top smooth scroll has ended.
                    mContainer.getRefreshableView().setSelection(1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 3 shows the button and 0 hides it.
                if (firstVisibleItem > 0) {
                    mGoTopBtn.setVisibility(View.VISIBLE);
                } else {
                    mGoTopBtn.setVisibility(View.GONE);
                }
            }
        });
        loadData();
        return view;
    }

    public void onHttpResponse(int requestCode, Object response) {
        // Only replies to the request loadData sends are handled.
        if (requestCode == HttpConstants.RequestCode.GET_MALL_INTRO_LIST && response != null) {
            // The response is turned into a string and parsed as a product array. If parsing gives
            // null, nothing is added, though a first-page reply still clears the list.
            MallIndexProductDto[] mallIndexHotSaleDtos = LibGsonUtil.str2Obj(String.valueOf(response), MallIndexProductDto[].class);
            if (mIndex == DEFAULT_PAGE_NO) {
                mSaleAdapter.clear();
            }
            // A full page of 20 means more may exist, so both pulls stay on. A shorter page (for
            // example 7 items) or a null parse leaves only pull-down, which ends load-more.
            if (mallIndexHotSaleDtos != null && mallIndexHotSaleDtos.length == DEFAULT_PAGE_NUM) {
                mContainer.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mContainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (mallIndexHotSaleDtos != null) {
                mSaleAdapter.addAll(mallIndexHotSaleDtos);
            }
        }
    }

    final void loadData() {
        JSONObject object = new JSONObject();
        // A failure while building the body is ignored, and the request is still sent.
        try {
            object.put("pageNo", mIndex);
            object.put("pageSize", DEFAULT_PAGE_NUM);
        } catch (Exception e) {
        }
        // Sends pageNo and pageSize; for example, after one pull-up the body is {pageNo: 2,
        // pageSize: 20}.
        listener.onGetHttp(HttpConstants.RequestCode.GET_MALL_INTRO_LIST, object);
    }

    @Override
    public void onRefreshView() {

    }
}
