/*
 * Shows hot-sale products in a pull-to-refresh list, loaded in pages of 20 through loadData and
 * filled into MallIndexHotSaleAdapter by onHttpResponse. Pull-down resets mIndex to page 1 and
 * re-enables pull-up; pull-up asks for the next page. Page 1 clears the adapter before adding,
 * later pages append, and a page shorter than 20 turns pull-up off. A go-top button appears once
 * the list has scrolled and, with isGoTop, brings the list back near its start.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.ui.fragment.RefreshFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallActivityHotSaleFragment extends RefreshFragment {

    PullToRefreshListView mContainer;
    Handler mHandler = new Handler(Looper.getMainLooper());
    int DEFAULT_PAGE_NO = 1;
    int mIndex = DEFAULT_PAGE_NO;
    private int DEFAULT_PAGE_NUM = 20;
    private MallIndexHotSaleAdapter mSaleAdapter;
    private View mGoTopBtn;
    /**
     * Set by the go-top tap and cleared when the following scroll comes to rest.
     */
    private boolean isGoTop = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_activity_hot_sale, null);

        mGoTopBtn = view.findViewById(R.id.btn_go_top);
        mGoTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoTop=true;
                // Scrolls smoothly only to position 2; the jump to position 1 happens once
                // scrolling stops, in onScrollStateChanged.
                mContainer.getRefreshableView().smoothScrollToPosition(2);
            }
        });

        mContainer = (PullToRefreshListView) view.findViewById(R.id.content);
        mContainer.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds every loaded page; only a page 1 reply clears it.
        mSaleAdapter = new MallIndexHotSaleAdapter(getActivity(), R.layout.cell_mall_index_hot_sale);
        mContainer.setAdapter(mSaleAdapter);
        mContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 and turns pull-up back on, since a short page earlier
                // may have switched it off.
                mIndex = DEFAULT_PAGE_NO;
                loadData();
                mContainer.setMode(PullToRefreshBase.Mode.BOTH);
                mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIndex++;
                loadData();
                // The spinner closes on a 500 ms timer, whether or not the reply has arrived.
                mHandler.postDelayed(() -> mContainer.onRefreshComplete(), 500);
            }
        });
        mContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                // Positions here count one row ahead of the adapter's items, so list position 1 is
                // adapter item 0.
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mSaleAdapter.getItem(position - 1).getSkuId());
                getContext().startActivity(intent);
            }
        });
        //滑动到顶部恢复位置
        mContainer.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isGoTop) {
                    isGoTop = false;
                    // Lands the list on position 1, the first adapter row by the same offset used
                    // in item clicks.
                    mContainer.getRefreshableView().setSelection(1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows whenever the first visible row is past position 0 and hides at
                // the very top.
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
        // Only the request loadData sends is handled here.
        if (requestCode == HttpConstants.RequestCode.GET_MALL_HOT_SALE_LIST && response != null) {
            JSONArray array = null;
            try {
                // The reply object is turned into text with String.valueOf before parsing.
                array = new JSONArray(String.valueOf(response));
            } catch (Exception e) {
            }
            // A reply that fails to parse leaves the list and pull-up as they are.
            if (array == null) {
                return;
            }
            // Only a full page of 20 keeps pull-up enabled. A shorter page is treated as the last
            // one.
            if (array.length() == DEFAULT_PAGE_NUM) {
                mContainer.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mContainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (mIndex == DEFAULT_PAGE_NO) {
                // On page 1 the list is cleared before the page is added.
                mSaleAdapter.clear();
            }
            if (array != null) {
                // Each array element is mapped by LibGsonUtil to a MallIndexProductDto; the
                // adapter then gets them in order after any items it holds.
                MallIndexProductDto[] result = LibGsonUtil.str2Obj(array.toString(), MallIndexProductDto[].class);
                mSaleAdapter.addAll(result);
            }
        }
    }

    @Override
    public void onRefreshView() {

    }

    final void loadData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageNo", mIndex);
            obj.put("pageSize", DEFAULT_PAGE_NUM);
        } catch (Exception e) {
        }
        // The reply comes back to onHttpResponse under the same request code.
        listener.onGetHttp(HttpConstants.RequestCode.GET_MALL_HOT_SALE_LIST, obj);
    }
}
