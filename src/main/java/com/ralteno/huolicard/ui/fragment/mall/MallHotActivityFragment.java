/*
 * Shows one mall activity as a banner, a row of tag tabs and a two-column product grid that can be
 * pulled down to reload or pulled up for the next page. Loading runs in two stages through the
 * inherited listener.onGetHttp. First the activity request returns the activity and its tags. That
 * reply selects the first tag and requests its products, which arrive as a second reply and fill
 * the grid. Replies come back into onResponse or onFailure by request code. The selected tag, the
 * current page and the cached activity are shared by the scroll, tab, refresh and reply handlers.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexActivityInfo;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.bean.MallTagInfo;
import com.ralteno.huolicard.constant.LoadingStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.ui.dialog.MallHotFirstDialog;
import com.ralteno.huolicard.ui.fragment.HttpFragment;
import com.ralteno.huolicard.ui.view.IHorizontalTabNavigatorView;
import com.ralteno.huolicard.ui.view.TabLayout;
import com.ralteno.huolicard.view.LoadingHelperView;
import com.ralteno.huolicard.widget.HeaderGridView;
import com.ralteno.huolicard.widget.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MallHotActivityFragment extends HttpFragment {

    /**
     * Bound to the main looper, so posted refresh-complete calls run on the UI thread after the
     * current refresh callback has returned.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private View mGoTopBtn;

    /**
     * Sent as activityId in the activity request. Replies naming a different id are dropped unless
     * single mode is on.
     */
    private String mActivityId;
    /**
     * 分类
     */
    private String mType;
    /**
     * Sent as pageSize in both the activity request and the tag request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Pages count from 1. When the current page equals this value, a tag reply replaces the grid
     * contents instead of appending to them.
     */
    private static final int DEFAULT_START_PAGE = 1;


    /**
     * initData(false) does nothing while the fragment is not added; onCreateView then loads with
     * the stored id.
     */
    public void setActivityId(String activityId) {
        mActivityId = activityId;
        // A tag belongs to the earlier activity; without one, the new activity itself is loaded.
        mMallTagInfo = null;
        initData(false);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Compared by reference with the tag array entries in onResponse, so it must be taken from the
     * tag list of mMallIndexActivityInfo.
     */
    private MallTagInfo mMallTagInfo;
    private MallIndexProductDto[] mProductInfos;
    /**
     * Page of the request in flight: a pull-up raises it before loading, and onFailure lowers it
     * again.
     */
    int mCurrentPage = DEFAULT_START_PAGE;
    private MallIndexActivityInfo mMallIndexActivityInfo;
    private ImageView mBannerView;
    PullToRefreshHeaderGridView mRefreshGridView;
    private TabLayout mTagTabLayout;
    private LoadingHelperView mLoadingHelperView;
    /**
     * Only while this is LOADING does a failure switch the view to ERROR; the activity reply sets
     * SUCCESS.
     */
    private LoadingStatus mCurrentLoadingStatus = LoadingStatus.LOADING;
    private Bitmap mDefaultIcon;
    /**
     * When true, replies for another activity id are still accepted, an empty tag page moves on to
     * the next tab, and the title indicator receives the tabs as well.
     */
    private boolean isSingle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mall_hot_activity, null);
        mDefaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.waterelephant_a_icon);
        mLoadingHelperView = root.findViewById(R.id.view_loading_helper);
        mLoadingHelperView.showContent();
        // Retry passes true, so it reloads even when the isAdded check would block it.
        mLoadingHelperView.setOnRetryClickListener(v -> initData(true));
        mRefreshGridView = root.findViewById(R.id.content);
        mTitleIndicator = root.findViewById(R.id.header_indicator_tab);
        // Both directions start enabled; the tag reply narrows this to pull-down only once the
        // last tag returns an empty page.
        mRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshGridView.getRefreshableView().setNumColumns(2);
        mGoTopBtn = root.findViewById(R.id.btn_go_top);
        mGoTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshGridView.getRefreshableView().smoothScrollToPosition(0);
            }
        });
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_hot, null);
        mRefreshGridView.getRefreshableView().addHeaderView(headerView);
        mBannerView = headerView.findViewById(R.id.banner);
        mTagTabLayout = headerView.findViewById(R.id.indicator_tab);

        // Shared by the header tabs and the floating title indicator, so a tap on either moves
        // both to the same index. Paging then restarts at page 1; tapping the third tab, for
        // example, loads tagList[2] page 1.
        IHorizontalTabNavigatorView.OnTabReselectedListener onTabReselectedListener = new IHorizontalTabNavigatorView.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int index) {
                mTitleIndicator.setCurrentItem(index);
                mTagTabLayout.setCurrentItem(index);
                mCurrentPage = DEFAULT_START_PAGE;
                mMallTagInfo = mMallIndexActivityInfo.getTagList()[index];
                loadData();
            }
        };
        mTagTabLayout.setOnTabReselectedListener(onTabReselectedListener);
        mTitleIndicator.setOnTabReselectedListener(onTabReselectedListener);
        mRefreshGridView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The header row fills grid positions 0 and 1, so any value above 0 means the grid
                // has scrolled past the top of the header. The title indicator appears only when
                // it holds more than one tab.
                if (firstVisibleItem > 0) {
                    if (mTitleIndicator.getVisibility() == View.GONE) {
                        if (mTitleIndicator.getTabChildCount() > 1) {
                            mTitleIndicator.setVisibility(View.VISIBLE);
                        }
                    }
                    mGoTopBtn.setVisibility(View.VISIBLE);
                } else {
                    mGoTopBtn.setVisibility(View.GONE);
                    if (mTitleIndicator.getVisibility() == View.VISIBLE) {
                        mTitleIndicator.setVisibility(View.GONE);
                    }
                }
            }
        });
        mHotAdapter = new MallIndexHotSaleAdapter(getActivity(), R.layout.cell_mall_index_normal);
        mRefreshGridView.setAdapter(mHotAdapter);
        mRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // The pull indicator is closed right away through the handler, not when the reply
                // arrives.
                mHandler.post(() -> mRefreshGridView.onRefreshComplete());
                mCurrentPage = DEFAULT_START_PAGE;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                mHandler.post(() -> mRefreshGridView.onRefreshComplete());
                // Raised before the request; if it fails, onFailure steps it back so the same page
                // is asked for again.
                mCurrentPage++;
                loadData();
            }
        });
        mRefreshGridView.setOnItemClickListener((parent, view, position, id) -> {
            // the header row occupies the first two cells of the two-column grid
            int index = position - 1 - 1;
            if (index < 0) {
                return;
            }
            MallIndexProductDto item = mHotAdapter.getItem(index);
            Intent intent = new Intent(getActivity(), MallDetailsWebActivity.class);
            // The detail URL is the fixed base with the product's sku id appended.
            intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + item.getSkuId());
            startActivity(intent);
        });
        initData(true);
        return root;
    }

    /**
     * isFirst skips the isAdded check. After marking LOADING and sending the request, it redraws
     * from the cached activity, which draws nothing before the first activity reply.
     */
    private void initData(boolean isFirst) {
        if (!isAdded() && !isFirst) {
            return;
        }
        mCurrentLoadingStatus = LoadingStatus.LOADING;
        loadData();
        onRefreshView();
    }

    final void loadData() {
        // With no tag chosen, this requests the activity itself. Otherwise it requests the chosen
        // tag's products.
        if (mMallTagInfo == null) {
            loadAllProducts();
        } else {
            loadFilterProducts(mMallTagInfo.getId());
        }
    }


    @Override
    public void onFailure(String url, String msg) {
        // A failed pull-up page is asked for again by the next pull-up.
        if (mCurrentPage > DEFAULT_START_PAGE) {
            mCurrentPage--;
        }
        // Only a failure during the first activity load shows the error view. After SUCCESS, a
        // failure only rolls the page back; for example, if page 3 fails, mCurrentPage returns to
        // 2.
        if (mCurrentLoadingStatus == LoadingStatus.LOADING) {
            mCurrentLoadingStatus = LoadingStatus.ERROR;
            onRefreshView();
        }
    }

    @Override
    public void onResponse(int id, String result) {
        switch (id) {
            case HttpConstants.RequestCode.GET_MALL_ACTIVITY:
                MallIndexActivityInfo mallIndexActivityInfo = LibGsonUtil.str2Obj(result, MallIndexActivityInfo.class);
                // Drops a reply for an activity that setActivityId has since replaced, so it does
                // not overwrite the current one.
                if (!isSingle && !mallIndexActivityInfo.getId().equals(mActivityId)) {
                    return;
                }
                mMallIndexActivityInfo = mallIndexActivityInfo;
                if (getOnGetTitleListener() != null) {
                    getOnGetTitleListener().onGetTitle(mMallIndexActivityInfo.getName());
                }
                // When tags exist, the first tag is selected and its page 1 requested. From then
                // on, loadData requests tag products.
                if (mMallIndexActivityInfo.getTagList() != null && mMallIndexActivityInfo.getTagList().length > 0) {
                    mCurrentPage = DEFAULT_START_PAGE;
                    mMallTagInfo = mMallIndexActivityInfo.getTagList()[0];
                    loadData();
                }
                // Set after the first tag's request is sent; the tabs are built later by
                // onRefreshView.
                mCurrentLoadingStatus = LoadingStatus.SUCCESS;
                // The notice appears only when the first flag is set and the message is not empty.
                // Any exception while showing it is printed and otherwise ignored.
                if (mMallIndexActivityInfo.isFirst() && !TextUtils.isEmpty(mMallIndexActivityInfo.getMsg())) {
                    try {
                        MallHotFirstDialog noticeDialog = new MallHotFirstDialog(getActivity());
                        noticeDialog.initText(mMallIndexActivityInfo.getMsg());
                        noticeDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onRefreshView();
                break;
            case HttpConstants.RequestCode.GET_MALL_ACTIVITY_FILTER:
                mProductInfos = LibGsonUtil.str2Obj(result, MallIndexProductDto[].class);
                // Drops replies whose first product names a different activity; a null or empty
                // array passes this check.
                if (mProductInfos != null && mProductInfos.length > 0 && !mProductInfos[0].getActivityId().equals(mMallIndexActivityInfo.getId())) {
                    return;
                }
                // Page 1 replaces the grid; later pages are appended.
                if (mCurrentPage == DEFAULT_START_PAGE) {
                    mHotAdapter.clear();
                }
                if (mProductInfos != null) {
                    mHotAdapter.addAll(mProductInfos);
                    // An empty page ends the current tag, which is found by reference in the tag
                    // list. With tags A, B and C, an empty page for C leaves only pull-down
                    // enabled. An empty page for B in single mode asks the tab layout to click
                    // index 2.
                    if (mProductInfos.length == 0) {
                        int len = mMallIndexActivityInfo.getTagList().length;
                        for (int i = 0; i < len; i++) {
                            MallTagInfo item = mMallIndexActivityInfo.getTagList()[i];
                            if (mMallTagInfo == item) {
                                if (i == len - 1) {
                                    mRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else if (isSingle){
                                    mTagTabLayout.performClick((i + 1));
                                }
                                break;
                            }
                        }
                    } else {
                        // A page with products turns pull-up back on, which a previous empty last
                        // tag may have turned off.
                        mRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                break;
        }
    }

    /**
     * Needs mMallIndexActivityInfo, which is set by the activity reply before any tag can be chosen.
     */
    private void loadFilterProducts(String tagId) {
        JSONObject jsonObject = new JSONObject();
        // Any exception while adding fields is swallowed, and the request is still sent with the
        // fields added so far.
        try {
            jsonObject.put("tagId", tagId);
            // Reads the cached activity's id rather than mActivityId.
            jsonObject.put("activityId", mMallIndexActivityInfo.getId());
            jsonObject.put("pageNo", mCurrentPage);
            jsonObject.put("pageSize", PAGE_SIZE);
            jsonObject.put("version", 1);
        } catch (Exception e) {
        }
        listener.onGetHttp(HttpConstants.RequestCode.GET_MALL_ACTIVITY_FILTER, jsonObject);
    }

    private void loadAllProducts() {
        // With no activity id, nothing is requested, so the grid stays empty until setActivityId
        // supplies one.
        if (TextUtils.isEmpty(mActivityId)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", mActivityId);
            // The type field is sent only for the activity id "0" together with a non-empty type.
            if (mActivityId.equals("0") && !TextUtils.isEmpty(mType)) {
                jsonObject.put("type", mType);
            }
            jsonObject.put("pageNo", mCurrentPage);
            jsonObject.put("pageSize", PAGE_SIZE);
            jsonObject.put("version", 1);
        } catch (Exception e) {
        }
        listener.onGetHttp(HttpConstants.RequestCode.GET_MALL_ACTIVITY, jsonObject);
    }

    @Override
    protected void onViewResume() {

    }

    @Override
    public void onRefreshView() {
        // Nothing can be drawn until the activity reply has arrived.
        if (mMallIndexActivityInfo == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // The banner placeholder is decoded again on every refresh.
        options.placeholder(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_banner_default)));
        Glide.with(this).load(mMallIndexActivityInfo.getInnerImg())
                .apply(options).into(mBannerView);
        if (mMallIndexActivityInfo.getTagList() != null) {
            // A single tag hides the header tabs, and a null tag list leaves them as they are.
            // With several tags, the tabs are rebuilt from each tag's name and code.
            if (mMallIndexActivityInfo.getTagList().length == 1) {
                mTagTabLayout.setVisibility(View.GONE);
            } else {
                mTagTabLayout.setVisibility(View.VISIBLE);
                List<IHorizontalTabNavigatorView.Tab> tabs = new ArrayList<>();
                for (MallTagInfo mallTagInfo : mMallIndexActivityInfo.getTagList()) {
                    tabs.add(new IHorizontalTabNavigatorView.Tab(mallTagInfo.getTagName(), mallTagInfo.getTagCode()));
                }
                mTagTabLayout.notifyDataSetChanged(tabs);
                if (isSingle) {
                    // Outside single mode, the title indicator keeps its earlier tabs, and the
                    // scroll listener shows it only when it holds more than one tab.
                    mTitleIndicator.notifyDataSetChanged(tabs);
                }
            }
        }
    }

    /**
     * Builds one cell per tag and loads the tag's image into it, using the decoded default icon as
     * a placeholder.
     */
    private class TagAdapter extends ArrayAdapter<MallTagInfo> {

        private int mLayoutId;

        public TagAdapter(@NonNull Context context, int resource) {
            super(context, resource);
            mLayoutId = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused as it is, and only a missing one is inflated.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_mall_tag, null);
            }
            MallTagInfo tagInfo = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.pic);
            RequestOptions options = new RequestOptions();
            options.placeholder(new BitmapDrawable(getResources(), mDefaultIcon));
            Glide.with(getContext()).load(tagInfo.getTagImg())
                    .apply(options).into(imageView);
            return convertView;
        }
    }

    /**
     * Holds the current tag's products in grid order offset by the two header cells; it is cleared
     * on page 1 and appended on later pages.
     */
    private MallIndexHotSaleAdapter mHotAdapter;
    private TabLayout mTitleIndicator;

    /**
     * Takes effect on later replies and refreshes; call it before loading for the first reply to
     * be accepted under its rules.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }
}
