/*
 * Builds the mall home tab: a shopping header, a tab strip and a ViewPager of child HttpFragment
 * pages. onCreateView wires the views and sends the mall index request through
 * listener.onPostHttp, and results come back through onHttpResponse or onHttpFail. The first index
 * response that parses creates one page and one tab per indexNavList entry, in the same order, so
 * tab index and page index match. Every response, whatever its request id, is then passed to each
 * child page that is added. Tab reselection and page selection keep the strip and the pager in
 * step, and each resume reloads the cart count.
 */
package com.ralteno.huolicard.home.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.fragment.HomeFragment;
import com.ralteno.huolicard.ui.fragment.HttpFragment;
import com.ralteno.huolicard.ui.fragment.mall.MallHotActivityFragment;
import com.ralteno.huolicard.ui.fragment.mall.RecommendFragment;
import com.ralteno.huolicard.ui.view.IHorizontalTabNavigatorView;
import com.ralteno.huolicard.ui.view.MallShoppingHeader;
import com.ralteno.huolicard.ui.view.TabLayout;
import com.ralteno.huolicard.view.LoadingHelperView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mall home tab. The tabs and their pages are built once, from the first mall index response that
 * parses.
 */
public class MallFragment extends HomeFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The same instance is handed to the Presenter in onCreate.
     */
    private Data mData = new Data();
    private Presenter mPresenter;
    private String mParam1;
    private String mParam2;
    private LoadingHelperView mLoadingHelperView;
    private MallShoppingHeader mShoppingHeader;
    private TabLayout mTabView;
    private ViewPager mContentPager;
    private MallFragmentPagerAdapter mMallFragmentPagerAdapter;
    /**
     * Kept so onViewResume can reload it; handleNavBar creates it for an entry whose activityId is
     * 0.
     */
    private RecommendFragment recommendFragment;
    /**
     * Set after the first nav list is handled. Later mall index responses only update the flags, and
     * failures after that no longer show the retry view.
     */
    private boolean isInit = false;
    /**
     * Read from every index response, but copied into the recommend page only inside handleNavBar,
     * which runs once, so later values do not reach that page.
     */
    private boolean stagesShow, commodityShow;


    public MallFragment() {
    }

    public static MallFragment newInstance(String param1, String param2) {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Built after the arguments are read and shares mData with this fragment.
        mPresenter = new Presenter(this, mData);
    }

    @Override
    public void onRefreshView() {
        if (!mData.isAttach()) return;

    }

    public void onHttpFail() {
        // After the first nav list is handled, failures leave the current pages on screen.
        if (isVisible() && !isInit) {
            mLoadingHelperView.showRetryView();
        }
    }

    private void handleNavBar(JSONArray array) {
        // A null or empty array adds no pages or tabs, and because the caller still sets isInit
        // afterwards, no later response builds them.
        if (array != null && array.length() != 0) {
            List<IHorizontalTabNavigatorView.Tab> titles = new ArrayList<IHorizontalTabNavigatorView.Tab>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // optInt yields 0 when activityId is absent, so such an entry becomes the
                // recommend page.
                int actId = jsonObject.optInt("activityId");
                // activityId 0 is the recommend page, any other id is a hot activity page
                if (actId == 0) {
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment();
                    }
                    recommendFragment.stagesShow = stagesShow;
                    recommendFragment.commodityShow = commodityShow;
                    mMallFragmentPagerAdapter.add(recommendFragment);
                } else {
                    MallHotActivityFragment fragment = new MallHotActivityFragment();
                    fragment.setActivityId(String.valueOf(actId));
                    mMallFragmentPagerAdapter.add(fragment);
                }
                // Example: entries {activityId 0, name "A", id 3} and {activityId 7, name "B", id
                // 5} give page 0 as the recommend page with tab "A"/"3", and page 1 as a hot
                // activity page for "7" with tab "B"/"5".
                titles.add(new IHorizontalTabNavigatorView.Tab(jsonObject.optString("name"), String.valueOf(jsonObject.optInt("id"))));
            }
            // The tab strip is refreshed once, after all pages are in the adapter.
            mTabView.notifyDataSetChanged(titles);
        }
    }

    public void onHttpResponse(int requestId, String response) {
        // mall index request
        if (requestId == HttpConstants.RequestCode.GET_MALL_INDEX_DATA) {
            try {
                // If parsing throws, the catch shows the retry view and isInit stays false, so the
                // next good response still builds the nav.
                JSONObject json = new JSONObject(response);
                stagesShow = json.optBoolean("stagesShow");
                commodityShow = json.optBoolean("commodityShow");
                mLoadingHelperView.showContent();
                if (!isInit) {
                    handleNavBar(json.optJSONArray("indexNavList"));
                    isInit = true;
                }
            } catch (Exception e) {
                mLoadingHelperView.showRetryView();
            }
        }
        // forward every response to the child pages
        if (mContentPager.getAdapter().getCount() > 0) {
            for (int i = 0; i < mContentPager.getAdapter().getCount(); i++) {
                HttpFragment fragment = (HttpFragment) ((MallFragmentPagerAdapter) mContentPager.getAdapter()).getItem(i);
                if (fragment != null && fragment.isAdded())
                    fragment.onResponse(requestId, response);
            }

        }
    }

    @Override
    protected void onViewResume() {
        // The cart count and recommend data (once its page is added) are reloaded on every resume.
        loadShoppingCartNum();
        // The isAdded check keeps initData from running on a page that is not yet attached.
        if (recommendFragment != null && recommendFragment.isAdded()) recommendFragment.initData();
    }

    public void setShoppingCartNum(ShoppingCartNumInfo info) {
        // A null info leaves the header as it was.
        if (info != null) {
            mShoppingHeader.setNum(info.getCount());
            mShoppingHeader.setQueryText(info.getSearch());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mall_index, container, false);
        mLoadingHelperView = (LoadingHelperView) root.findViewById(R.id.view_loading_helper);
        // Retry sends the mall index request again.
        mLoadingHelperView.setOnRetryClickListener(v -> {
            initData();
        });
        mShoppingHeader = (MallShoppingHeader) root.findViewById(R.id.header_shopping);
        mShoppingHeader.setLeftBtn(R.drawable.customer_service, v -> getString(R.string.mall_fragment_label_chat));
        mShoppingHeader.setRightBtn(R.drawable.hp_top_shopcart_icon);
        mTabView = (TabLayout) root.findViewById(R.id.indicator_tab);
        // Reselecting a tab moves the pager, and the page listener below moves the tab back, so
        // both stay aligned.
        mTabView.setOnTabReselectedListener(new IHorizontalTabNavigatorView.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                mContentPager.setCurrentItem(position, true);
            }
        });
        mContentPager = (ViewPager) root.findViewById(R.id.content);
        // The child fragment manager makes the pages belong to this fragment.
        mMallFragmentPagerAdapter = new MallFragmentPagerAdapter(getChildFragmentManager());
        mContentPager.setAdapter(mMallFragmentPagerAdapter);
        mContentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // It has to come after the lookups, because initData uses mLoadingHelperView straight
        // away.
        initData();
        return root;
    }

    private void initData() {
        mLoadingHelperView.showLoading();
        JSONObject obj = new JSONObject();
        try {
            // The request body is fixed: version 2, page 1, 20 items. The catch exists only
            // because put declares the checked JSONException.
            obj.put("version", 2);
            obj.put("pageNo", 1);
            obj.put("pageSize", 20);
        } catch (Exception e) {
        }
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_INDEX_DATA, obj);
        onRefreshView();
    }

    private void loadShoppingCartNum() {
        // shopping cart count request
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
    }

    /**
     * Keeps its own list of page instances, and getItem returns those instances instead of
     * creating new ones; list order sets page positions.
     */
    public class MallFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<HttpFragment> mDataFragments = new ArrayList<HttpFragment>();

        public MallFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(HttpFragment fragment) {
            mDataFragments.add(fragment);
            // Each add tells the pager that its count changed.
            notifyDataSetChanged();
        }

        public void addAll(HttpFragment... fragments) {
            Collections.addAll(mDataFragments, fragments);
            notifyDataSetChanged();
        }

        public void clear() {
            mDataFragments.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position returns null, and the forwarding loop in onHttpResponse
            // checks for that.
            return position >= 0 && position < mDataFragments.size() ? mDataFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return mDataFragments.size();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onRefreshView does nothing until this flag is set.
        mData.setAttach(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mData.setAttach(false);
    }
}
