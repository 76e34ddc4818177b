/*
 * Drives the home loan screen, a pull-to-refresh scroll view holding a banner pager, a vertical
 * marquee, a single-order list and a paged list of time-limited products. loadData sends the
 * index, credit and banner requests through the inherited listener, restarts location, and asks
 * for one page of time-limited items numbered by currentIndex. The public handle methods take
 * results, then update the lists, CacheManager and view visibility. onCreate must build the lists
 * and adapters before onCreateView attaches them and calls loadData. Location fixes go to shared
 * preferences and are posted to the server only after handleIndexInfo has stored an IndexInfo that
 * asks for them.
 */
package com.ralteno.huolicard.home.loan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.base.BaseFragment;
import com.ralteno.huolicard.bean.ActivityProductInfo;
import com.ralteno.huolicard.bean.IndexInfo;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.TimeLimitBuyInfo;
import com.ralteno.huolicard.constant.LoanStatus;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.module.loan.LoanActivity;
import com.ralteno.huolicard.module.loan.LoanConfirmActivity;
import com.ralteno.huolicard.module.notice.NoticeActivity;
import com.ralteno.huolicard.module.repayment.RepaymentMultiActivity;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.activity.authlist.AuthListActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.util.AuthUtils;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.util.SharedPreferencesUtils;
import com.ralteno.huolicard.widget.AutoViewPager;
import com.ralteno.huolicard.widget.IndicatorView;
import com.ralteno.huolicard.widget.MarqueeVerticalTextView;
import com.ralteno.huolicard.widget.NoScrollListView;
import com.ralteno.huolicard.widget.adapter.AutoPagerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing the page listener lets the banner pager report page changes straight to this
 * fragment, which moves the indicator.
 */
public class LoanFragment extends BaseFragment implements ILoan.ILoanView, ViewPager.OnPageChangeListener {

    private PullToRefreshScrollView pullView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Both codes are treated alike in handleRequestPermissionResult; only the first is passed to
     * requestPermission here.
     */
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 3;
    private static final int REQUEST_CODE_LOCATION_MERCHANT = 4;

    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_MULTI = 2;

    public LoanFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoanFragment.
     */
    public static LoanFragment newInstance(String param1, String param2) {
        LoanFragment fragment = new LoanFragment();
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
        // The adapters keep these same list objects, so the code later changes the lists in place
        // and calls notifyDataSetChanged instead of giving the adapters new lists.
        singleOrders = new ArrayList<>();
        singleAdapter = new HomeLoanAdapter(getContext(), singleOrders);
        // loanListener is a field initializer, so it already exists when onCreate runs.
        singleAdapter.setOnClickListener(loanListener);
        seckills = new ArrayList<>();
        seckillAdapter = new SeckillAdapter(getContext(), seckills);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_loan, container, false);
        pullView = rootView.findViewById(R.id.fragment_loan);
        // Pulling down restarts the time-limited list from page one; pulling up asks for the next
        // page.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting the page and clearing the list first lets handleSeckill append page
                // one onto an empty list; without the clear, page one would be appended again
                // after the old items.
                currentIndex = 1;
                seckills.clear();
                seckillAdapter.notifyDataSetChanged();
                // The spinner is closed at once, before any request returns, so it never waits on
                // the network.
                refreshView.onRefreshComplete();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // currentIndex is left as is here, so the request uses the page that handleSeckill
                // last moved it to; the index, banner and location work also repeats.
                refreshView.onRefreshComplete();
                loadData();
            }
        });
        viewPager = rootView.findViewById(R.id.fragment_loan_banner);
        viewPager.addOnPageChangeListener(this);
        indicatorView = rootView.findViewById(R.id.fragment_loan_indicator);
        mvTextView = (MarqueeVerticalTextView) rootView.findViewById(R.id.fragment_loan_marquee);
        NoScrollListView noScrollListView = rootView.findViewById(R.id.fragment_loan_single_recycler);
        noScrollListView.setAdapter(singleAdapter);
        seckillListView = rootView.findViewById(R.id.fragment_loan_seckill);
        seckillListView.setAdapter(seckillAdapter);
        seckillListView.setOnItemClickListener((parent, view, position, id) -> {
            // 进入二级页面webView显示秒杀内容
            Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
            // The item's skuId is added directly to the end of the details URL.
            intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + seckills.get(position).getSkuId());
            startActivity(intent);
        });
        // tvBannerTitle, tvSeckillTitle, bannerLayout and tvNoticeCount are only assigned below
        // this call, so any handler that touches them must run after onCreateView returns.
        loadData();
        tvBannerTitle = rootView.findViewById(R.id.fragment_loan_banner_title);
        tvSeckillTitle = rootView.findViewById(R.id.fragment_loan_seckill_title);
        bannerLayout = rootView.findViewById(R.id.fragment_loan_banner_layout);
        tvNoticeCount = rootView.findViewById(R.id.fragment_loan_notice_count);
        rootView.findViewById(R.id.fragment_loan_notice).setOnClickListener((View view)->{
            startActivity(new Intent(getContext(),NoticeActivity.class));
        });

        // The stored "show" flag decides whether the single-order list and the top area appear at
        // all.
        boolean isAdOpen = SharedPreferencesUtils.getBoolean("show");

        if (isAdOpen) {
            noScrollListView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_loan_top).setVisibility(View.VISIBLE);
        } else {
            noScrollListView.setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_loan_top).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    protected String getClassSimpleName() {
        return getClass().getSimpleName();
    }

    private AutoViewPager viewPager;
    private IndicatorView indicatorView;
    private MarqueeVerticalTextView mvTextView;
    private List<MerchantOrderInfo> singleOrders;
    private List<ActivityProductInfo> seckills;
    private NoScrollListView seckillListView;
    private HomeLoanAdapter singleAdapter;
    private SeckillAdapter seckillAdapter;
    private AutoPagerAdapter adapter;

    private TextView tvSeckillTitle;
    private TextView tvBannerTitle;
    private View bannerLayout;

    /**
     * Page number for the time-limited list: it starts at 1, rises only when a page comes back
     * with items, and goes back to 1 on pull-down.
     */
    private int currentIndex = 1;

    private HomeLoanAdapter.OnItemClickListener loanListener = new HomeLoanAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(MerchantOrderInfo orderInfo) {

            // A user who is offline gets Global.exit and the login screen, and nothing is cached.
            if (!Global.isOnline()) {
                Global.exit();
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            // The ids are cached before the switch, so they change even for END or any status the
            // switch does not list.
            CacheManager.getCache().setCurrentOrderId(String.valueOf(orderInfo.getOrderId()));
            CacheManager.getCache().setCreditId(String.valueOf(orderInfo.getId()));
            CacheManager.getCache().setBorrowerId(orderInfo.getBorrowerId());
            Map<String, Object> map = new HashMap<>();
            Intent intent = null;
            // Routing by status: 0 or 1 opens LoanActivity with the order as "extra", 5 and 8 both
            // open AuthListActivity under different analytics events, PAYING and OUT open
            // repayment, 7 opens the web view, 4 opens loan confirmation, and END or any other
            // value does nothing more.
            switch (orderInfo.getStatus()) {

                case 0:
                case 1:
                    MobclickAgent.onEvent(getContext(), "a_danqi_jiekuan");

                    intent = new Intent(getContext(), LoanActivity.class);
                    intent.putExtra("extra", orderInfo);
                    startActivity(intent);
                    break;
                case 5:
                    MobclickAgent.onEvent(getContext(), "a_danqi_chongxinshenqing");

                    startActivity(new Intent(getContext(), AuthListActivity.class));
                    break;
                case 8:
                    MobclickAgent.onEvent(getContext(), "a_danqi_chongxinrenzheng");

                    startActivity(new Intent(getContext(), AuthListActivity.class));
                    break;
                case LoanStatus.PAYING:
                case LoanStatus.OUT:
                    MobclickAgent.onEvent(getContext(), "a_danqi_huankuan");

                    repayment();
                    break;
                case 7:
                    MobclickAgent.onEvent(getContext(), "a_danqi_gengduochanpin");

                    goBeadWallet();
                    break;
                case 4:

                    MobclickAgent.onEvent(getContext(), "a_danqi_naqian");
                    takeMoney();
                    break;
                case LoanStatus.END:
                    break;

            }
        }
    };

    @Override
    public void onPageSelected(int position) {
        indicatorView.setSelectedIndex(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "1");
        // These three requests are sent by request code alone, and this method reads none of their
        // results.
        listener.onPostHttp(HttpConstants.RequestCode.GET_INDEX_INFO);
        listener.onPostHttp(HttpConstants.RequestCode.GET_CREDIT_INDEX);
        listener.onPostHttp(HttpConstants.RequestCode.GET_FREE_BANNER);
        // 申请定位权限
        handleLocation();
        Map<String, Object> paramsObjMap = new HashMap<>();
        paramsObjMap.put("type", 1);
        paramsObjMap.put("pageNo", currentIndex);
        // Ten items per page; for example, after two pages that both returned items, currentIndex
        // is 3 and the next request asks for pageNo 3.
        paramsObjMap.put("pageSize", 10);
        listener.onGetHttp(HttpConstants.RequestCode.TIME_LIMIT_BUY, paramsObjMap);
    }

    public void handleSeckill(String data) {
        // Items are appended and never replaced, so clearing the list is left to the pull-down
        // handler; an empty page leaves currentIndex as it was, and the next pull-up asks for the
        // same page again.
        TimeLimitBuyInfo timeLimitBuyInfo = new Gson().fromJson(data, TimeLimitBuyInfo.class);
        seckills.addAll(timeLimitBuyInfo.getProducts());
        if (timeLimitBuyInfo.getProducts().size() > 0) {
            currentIndex++;
        }

        seckillAdapter.notifyDataSetChanged();
        // Visibility depends on the whole list built so far, not on this page alone.
        if (seckills.size()==0){
            tvSeckillTitle.setVisibility(View.GONE);
            seckillListView.setVisibility(View.GONE);
        }else {
            tvSeckillTitle.setVisibility(View.VISIBLE);
            seckillListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this the list holds only the latest order, and the same ids are cached as when the
     * order is clicked.
     */
    public void handleMerchantOrderInfo(MerchantOrderInfo orderInfo) {
        singleOrders.clear();
        singleOrders.add(orderInfo);
        singleAdapter.notifyDataSetChanged();
        CacheManager.getCache().setCurrentOrderId(String.valueOf(orderInfo.getOrderId()));
        CacheManager.getCache().setCreditId(String.valueOf(orderInfo.getId()));
        CacheManager.getCache().setBorrowerId(orderInfo.getBorrowerId());
    }

    public void handleBannerInfo(JSONArray banners) {
        // An empty array hides the banner block, but the adapter is still rebuilt below and the
        // indicator count becomes 0.
        if (banners.length() == 0) {
            tvBannerTitle.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            tvBannerTitle.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on each call; the click callback reads the adapter field, so
        // clicks always use the adapter built last.
        adapter = new AutoPagerAdapter(getContext(), banners);
        adapter.setOnClickListener(new AutoPagerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                String url = adapter.getRedirectUrl(position);
                String title = adapter.getRedirectTitle(position);
                // A banner with no redirect URL ignores the click and logs no event.
                if (TextUtils.isEmpty(url)) return;
                MobclickAgent.onEvent(getContext(), "a_banner_click");
                ((BaseActivity) getActivity()).onMobClick("a_banner_click");
                Intent intent = new Intent(getActivity(), MallDetailsWebActivity.class);
                intent.putExtra("url", resetUrl(url));
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        adapter.init(viewPager);
        indicatorView.setCount(banners.length());
    }

    /**
     * Adds the channel, terminal and login token query to a URL, using & if it already has a
     * query; for example "/p" becomes "/p?channelId=3&terminalType=1&loginToken=" plus the token,
     * and "/p?x=1" becomes "/p?x=1&channelId=3...".
     */
    private String resetUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append("channelId=3&terminalType=1&loginToken=").append(Global.getUserToken());
        return stringBuilder.toString();
    }

    private IndexInfo indexInfo;
    private TextView tvNoticeCount;

    /**
     * 处理首页返回的信息
     *
     * @param indexInfo 首页信息
     */
    public void handleIndexInfo(IndexInfo indexInfo) {
        // The location listener reads this field, so no position is uploaded before the first
        // index result arrives.
        this.indexInfo = indexInfo;

        // 保存更多页面的地址
        if (!TextUtils.isEmpty(indexInfo.getMoreProductUrl())) {
            CacheManager.getCache().setMoreProductUrl(indexInfo.getMoreProductUrl());
        }


        // The unread count is always shown as a number, 0 included.
        tvNoticeCount.setText(String.valueOf(indexInfo.getUnRead()));

        // An empty or missing scroll list leaves whatever the marquee showed before.
        if (!CollectionUtils.isEmpty(indexInfo.getScrolls())) {
            mvTextView.setData(indexInfo.getScrolls(), new MarqueeVerticalTextView.OnTextClickListener() {
                @Override
                public void onClick(TextView textView) {
                    // 该方法是跑马灯点击监听,这里不需要进行任何处理
                }
            });
        }
    }

    // 定位
    private AMapLocationClient aMapLocationClient;

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix, or one with latitude or longitude of exactly 0, is treated as no fix,
            // and nothing is stored.
            if (aMapLocation == null || aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0) {
                return;
            }
            SharedPreferencesUtils.putValue("longitude", String.valueOf(aMapLocation.getLongitude()));
            SharedPreferencesUtils.putValue("latitude", String.valueOf(aMapLocation.getLatitude()));
            SharedPreferencesUtils.putValue("city", aMapLocation.getCity());
            SharedPreferencesUtils.putValue("address", aMapLocation.getAddress());
            // The upload needs index info that asks for location and a user who is online;
            // positionX carries the longitude, positionY the latitude, and the response is
            // ignored.
            if (indexInfo != null && indexInfo.getNeedLoaction() == 1 && Global.isOnline()) {
                Map<String, Object> params = new HashMap<>();
                params.put("positionX", aMapLocation.getLongitude());
                params.put("positionY", aMapLocation.getLatitude());
                params.put("address", aMapLocation.getAddress());
                HttpUtils.postAsync("/v3/app/borrower/a11/appCheckLogin/saveBwBorrowerPosition.do", params, new OkhttpCallback() {
                    @Override
                    public void onResponse(String response) {

                    }
                });
            }
        }
    };

    private void handleLocation() {
        // Each load makes a new client, so the one before it stops and is released first.
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = new AMapLocationClient(getContext());
        aMapLocationClient.setLocationListener(aMapLocationListener);
        // The settings ask for a high-accuracy fix with the latest result taken once, the address
        // included, a 20000 ms network timeout and no location cache.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocationLatest(true);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setInterval(5 * 60 * 1000);
        option.setNeedAddress(true);
        option.setHttpTimeOut(20000);
        option.setLocationCacheEnable(false);
        aMapLocationClient.setLocationOption(option);
        // Without the permission, the client is built but not started;
        // handleRequestPermissionResult starts it once the permission is granted.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            aMapLocationClient.startLocation();
        } else {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_LOCATION_PERMISSION);
        }
    }


    /**
     * Only the first grant result is checked; either location code starts the client made by the
     * latest handleLocation, unless it is already running.
     */
    public void handleRequestPermissionResult(int requestCode, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_CODE_LOCATION_PERMISSION:
                case REQUEST_CODE_LOCATION_MERCHANT:
                    if (!aMapLocationClient.isStarted()) {
                        aMapLocationClient.startLocation();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped if it is running and then released, so no callbacks reach this
        // fragment after it is destroyed.
        if (aMapLocationClient != null) {
            if (aMapLocationClient.isStarted()) {
                aMapLocationClient.stopLocation();
            }
            aMapLocationClient.onDestroy();
        }
    }

    public void handleStep(JSONObject res) {
        // Step handling is passed entirely to AuthUtils with this fragment's context.
        AuthUtils.handleStep(getContext(), res);
    }

    public void handleApplyLoan(JSONObject res) {
        // The order id is cached only when the response holds a non-empty one, but the auth list
        // opens either way.
        String orderId = res.optString("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            CacheManager.getCache().setCurrentOrderId(orderId);
        }
        startActivity(new Intent(getContext(), AuthListActivity.class));
    }

    private void repayment() {
        startActivity(new Intent(getContext(), RepaymentMultiActivity.class));
    }


    public void takeMoney() {
        startActivity(new Intent(getContext(), LoanConfirmActivity.class));
    }

    private void goBeadWallet() {
        // The web view gets the bead wallet title from resources and the type "beadWallet".
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title", getString(R.string.string_bead_wallet));
        intent.putExtra("type", "beadWallet");
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads everything without clearing seckills or resetting
        // currentIndex, so the next page is appended; hiding it only stops the banner pager.
        if (!hidden) {
            loadData();
        }else {
            viewPager.stop();

        }

    }
}
