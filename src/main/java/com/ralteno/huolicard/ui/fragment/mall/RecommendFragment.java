/*
 * Builds the mall's recommendation page inside a pull-to-refresh scroll view. A header layout
 * holds a banner pager with an indicator, a type grid, a recommended product list, a double
 * banner, a flash-sale block, an activity list and two loan cards. initData sends the index
 * request through the inherited listener, plus the loan and credit requests when stagesShow and
 * commodityShow allow them. onResponse dispatches on the request id to the handle methods, which
 * fill or hide each block. The last loan and credit responses are kept in infos and
 * installmentDto, and the card click handlers read them to choose which screen to open.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallIndexLimitTimeBuyDto;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.bean.MallIndexTypeInfo;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.ProductsInstallmentDto;
import com.ralteno.huolicard.bean.SloganListDto;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.loan.LoanActivity;
import com.ralteno.huolicard.module.loan.LoanConfirmActivity;
import com.ralteno.huolicard.module.loan.StagingConfirmActivity;
import com.ralteno.huolicard.module.repayment.RepaymentActivity;
import com.ralteno.huolicard.module.repayment.RepaymentMultiActivity;
import com.ralteno.huolicard.module.staginggoods.StagingGoodsActivity;
import com.ralteno.huolicard.module.timelimitbuy.TimeLimitBuyActivity;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.activity.authlist.AuthListActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexIntroAdapter;
import com.ralteno.huolicard.ui.adapter.MallIndexTypeAdapter;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.view.LoadingHelperView;
import com.ralteno.huolicard.view.MallIndexActivityView;
import com.ralteno.huolicard.view.MallIndexDoubleBannerView;
import com.ralteno.huolicard.view.MallIndexLimitBuyView;
import com.ralteno.huolicard.widget.AutoViewPager;
import com.ralteno.huolicard.widget.IndicatorView;
import com.ralteno.huolicard.widget.adapter.AutoPagerAdapter;
import com.ralteno.huolicard.widget.adapter.MallAutoPageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mall recommend tab; it listens to its own banner pager so the dot indicator follows the selected
 * page.
 */
public class RecommendFragment extends MallActivityChoiceParentFragment
        implements ViewPager.OnPageChangeListener {
    /**
     * Bound to the main looper so the delayed refresh-complete call below runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private LoadingHelperView mLoadingHelperView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private View headerView;

    /**
     * Replaced by a new MallAutoPageAdapter on each non-empty banner response; the banner click
     * lambda reads this field at click time.
     */
    private AutoPagerAdapter adapter;
    private AutoViewPager mBannerView;
    private IndicatorView indicatorView;
    private MallIndexTypeAdapter mTypeAdapter;

    private View mGoNewUserBtn;

    private LinearLayout mActivityContainerView;
    private LinearLayout mActivityListView;
    private TextView mActivityTitleView;

    private LinearLayout mSecKillView;
    private MallIndexDoubleBannerView mMallIndexDoubleBannerView;
    private View mSloganListView;

    private View mIntroContainerView;
    private TextView mIntroTitleView;
    private MallIndexIntroAdapter mIntroListAdapter;
    /**
     * Stays false until the first index response parses fully; onFailure shows the retry view only
     * while it is false.
     */
    private boolean isInit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mall_recommend, container, false);
        mLoadingHelperView = (LoadingHelperView) root.findViewById(R.id.view_loading_helper);
        // Retry re-runs all of initData, so the loan and credit requests go out again too when
        // their flags are on.
        mLoadingHelperView.setOnRetryClickListener(v -> initData());
        // initData at the end of this method switches the view to loading right after, so the
        // content state here lasts only until then.
        mLoadingHelperView.showContent();

        mGoNewUserBtn = root.findViewById(R.id.btn_new_user);
        // Opens the web view with type newExclusive; onViewResume shows this button only while the
        // user is logged out.
        mGoNewUserBtn.setOnClickListener(new OnViewDelayClickListener("a_xinrenzhuanxiang", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", "newExclusive");
                startActivity(intent);
            }

        }));

        mPullToRefreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.mall_recommend_listview);
        ViewCompat.setOverScrollMode(mPullToRefreshScrollView, View.OVER_SCROLL_NEVER);
        // Only a pull from the top of the scroll view starts a refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The listener clears itself on its first callback, so its body runs once per created
        // view.
        mPullToRefreshScrollView.setHeaderOnLayoutSizeEnsuredListener(new LoadingLayout.OnLayoutSizeEnsuredListener() {

            @Override
            public void onLayoutSize(int width, int height) {
                mPullToRefreshScrollView.setHeaderOnLayoutSizeEnsuredListener(null);
            }
        });
        // The refresh header closes after a fixed 500 ms whether or not any response has arrived
        // yet.
        mPullToRefreshScrollView.setOnRefreshListener(refreshView -> {
            initData();
            mHandler.postDelayed(() -> mPullToRefreshScrollView.onRefreshComplete(), 500);
        });

        ScrollView scrollView = mPullToRefreshScrollView.getRefreshableView();
        // Blocking descendant focus keeps the nested grid and list from taking focus when they are
        // filled.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewCompat.setOverScrollMode(scrollView, View.OVER_SCROLL_NEVER);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);

        // With a non-null root, inflate attaches the layout to the scroll view and returns that
        // root, so headerView is the scroll view and every later lookup searches its whole tree.
        headerView = inflater.inflate(R.layout.view_header_mall, scrollView);
        mBannerView = (AutoViewPager) headerView.findViewById(R.id.banner_view);
        // Page changes reach onPageSelected, which moves the indicator.
        mBannerView.addOnPageChangeListener(this);

        indicatorView = (IndicatorView) headerView.findViewById(R.id.fragment_loan_indicator);

        GridView typesView = (GridView) headerView.findViewById(R.id.types_view);
        mTypeAdapter = new MallIndexTypeAdapter(getActivity());
        typesView.setAdapter(mTypeAdapter);

        mActivityContainerView = (LinearLayout) headerView.findViewById(R.id.activity_view);
        mActivityTitleView = (TextView) headerView.findViewById(R.id.activity_title);
        mActivityListView = (LinearLayout) headerView.findViewById(R.id.activity_list_view);
        mSecKillView = (LinearLayout) headerView.findViewById(R.id.seck_kill_view);
        mMallIndexDoubleBannerView = (MallIndexDoubleBannerView) headerView.findViewById(R.id.double_banner_view);
        mSloganListView = headerView.findViewById(R.id.container_sloganList);

        mIntroContainerView = headerView.findViewById(R.id.intro_view);
        mIntroTitleView = (TextView) headerView.findViewById(R.id.intro_title);
        ListView introListView = (ListView) headerView.findViewById(R.id.intro_list_view);
        mIntroListAdapter = new MallIndexIntroAdapter(getContext(), R.layout.cell_mall_index_introduce);
        introListView.setAdapter(mIntroListAdapter);

        // The product detail URL is the fixed details prefix with the item's sku id appended.
        introListView.setOnItemClickListener((parent, view, position, id) -> {
            MallIndexProductDto item = mIntroListAdapter.getItem(position);
            Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
            intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + item.getSkuId());
            getContext().startActivity(intent);
        });

        // Called only after all header views are looked up, because initData toggles the loan card
        // containers through headerView.
        initData();

        // This second credit-card button is visible only for credit show statuses 7 and 8, as set
        // in onResponse.
        headerView.findViewById(R.id.mall_loan_new2_action2)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), StagingGoodsActivity.class)));
        // Loan card button: a logged-out user goes to login; otherwise the first order's status
        // picks the screen, e.g. status 4 opens LoanConfirmActivity, 9 or 13 open
        // RepaymentMultiActivity, and statuses with no case, such as 2, 14 or 15, open nothing.
        headerView.findViewById(R.id.mall_loan_new1_action)
                .setOnClickListener(v -> {
                    if (Global.isOnline()) {
                        // infos is filled only by the GET_MALL_LOAN response. Until that arrives,
                        // or if it was empty, a tap here does nothing.
                        if (null != infos && null != infos[0]) {
                            MerchantOrderInfo info = infos[0];
                            if (!Global.isOnline()) {
                                Global.exit();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            // The order id is cached for every status, including the ones that
                            // open no screen.
                            CacheManager.getCache().setCurrentOrderId(String.valueOf(info.getOrderId()));
                            switch (info.getStatus()) {
                                case 0:
                                case 1:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_jiekuan");
                                    Intent intent = new Intent(getContext(), LoanActivity.class);
                                    // Only statuses 0 and 1 pass the whole order object along as
                                    // an extra.
                                    intent.putExtra("extra", info);
                                    startActivity(intent);
                                    break;
                                case 4:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_naqian");
                                    startActivity(new Intent(getContext(), LoanConfirmActivity.class));
                                    break;
                                case 5:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_chongxinshenqing");
                                    startActivity(new Intent(getContext(), AuthListActivity.class));
                                    break;
                                case 7:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_gengduochanpin");
                                    // Switch cases share one scope, so this reuses the intent
                                    // variable declared in the case 0/1 branch.
                                    intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("title", getString(R.string.string_bead_wallet));
                                    intent.putExtra("type", "beadWallet");
                                    startActivity(intent);
                                    break;
                                case 8:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_chongxinrenzheng");
                                    startActivity(new Intent(getContext(), AuthListActivity.class));
                                    break;
                                case 9:
                                case 13:
                                    MobclickAgent.onEvent(getContext(), "a_danqi_huankuan");
                                    startActivity(new Intent(getContext(), RepaymentMultiActivity.class));
                                    break;
                            }
                        }
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                });

        // Credit card button: statuses 2 and 7 open repayment, 3 opens staging goods, 8 opens
        // staging confirm, 5 and 6 do nothing (their buttons are grayed in onResponse), and any
        // other value falls to the default branch.
        headerView.findViewById(R.id.mall_loan_new2_action).setOnClickListener(v -> {
            if (Global.isOnline()) {
                if (null != installmentDto) {
                    Intent intent = new Intent();
                    switch (installmentDto.getShowStatus()) {
                        case 2:
                            intent.setClass(getContext(), RepaymentActivity.class);
                            startActivity(intent);
                            break;
                        case 3:
                            intent.setClass(getContext(), StagingGoodsActivity.class);
                            startActivity(intent);
                            break;
                        case 7:
                            intent.setClass(getContext(), RepaymentActivity.class);
                            startActivity(intent);
                            break;
                        case 8:
                            intent.setClass(getContext(), StagingConfirmActivity.class);
                            startActivity(intent);
                            break;
                        case 5:
                        case 6:
                            break;
                        default:
                            // With no credit id, GENERATE_CREDIT is sent first, and its response opens
                            // the auth list. With a credit id, the cached ids are refreshed and
                            // the auth list opens at once.
                            if (TextUtils.isEmpty(installmentDto.getCreditId())) {
                                // The credit generation request carries only a channel value of 1.
                                Map<String, Object> idMap = new HashMap<>();
                                idMap.put("channel", 1);
                                listener.onBodyHttp(HttpConstants.RequestCode.GENERATE_CREDIT, idMap);
                            } else {
                                CacheManager.getCache().setProductId(installmentDto.getProductId());
                                CacheManager.getCache().setCreditId(installmentDto.getCreditId());
                                startActivity(new Intent(getContext(), AuthListActivity.class).putExtra("isCredit", true));
                            }
                            break;
                    }
                }
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        return root;
    }

    /**
     * Public flags set from outside the fragment; both default to false, and only initData reads
     * them, so with neither set the whole loan block stays hidden.
     */
    public boolean stagesShow, commodityShow;

    /**
     * Empty hook, called at the end of every initData.
     */
    @Override
    public void onRefreshView() {

    }

    /**
     * Reloads the page: one index request, then the loan and credit requests gated by the two
     * flags, then the card visibility.
     */
    public void initData() {
        // The loading state is cleared by the GET_MALL_INDEX_DATA response. On failure, the retry
        // view appears only while isInit is false.
        mLoadingHelperView.showLoading();
        try {
            JSONObject postJson = new JSONObject();
            // Asks for version 2 of the index data, first page, 20 items per page.
            postJson.put("version", 2);
            postJson.put("pageNo", 1);
            postJson.put("pageSize", 20);
            listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_INDEX_DATA, postJson);
        } catch (Exception e) {

        }
        // One map is shared by GET_MALL_LOAN and GET_MALL_CREDIT, and each is sent only when its
        // card's flag is on.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        // The loan card is shown before its data arrives; a null or empty GET_MALL_LOAN response
        // hides it again.
        if (stagesShow) {
            headerView.findViewById(R.id.mall_loan_new1).
                    setVisibility(View.VISIBLE);
            listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_LOAN, params);
        } else {
            headerView.findViewById(R.id.mall_loan_new1).
                    setVisibility(View.GONE);
        }
        // Same pattern for the credit card; a null GET_MALL_CREDIT result hides it again.
        if (commodityShow) {
            headerView.findViewById(R.id.mall_loan_new2).
                    setVisibility(View.VISIBLE);
            listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_CREDIT, params);
        } else {
            headerView.findViewById(R.id.mall_loan_new2).
                    setVisibility(View.GONE);
        }
        // The outer loan container hides only when both cards are turned off.
        if (!stagesShow && !commodityShow) {
            headerView.findViewById(R.id.mall_loan_new).
                    setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.mall_loan_new).
                    setVisibility(View.VISIBLE);
        }
        onRefreshView();
    }

    /**
     * Routes each response by request id; GET_MALL_INDEX_DATA fills the page blocks, and the other
     * three update the loan cards or the cached credit id.
     */
    @Override
    public void onResponse(int requestId, String response) {
        if (HttpConstants.RequestCode.GET_MALL_INDEX_DATA == requestId) {
            try {
                // Content is shown before parsing, so an exception in any handler below replaces
                // it with the retry view.
                mLoadingHelperView.showContent();
                JSONObject pageInfo = new JSONObject(response);
                // Blocks are filled in this order, so an exception in one skips all later blocks;
                // handleDoubleBanner catches its own errors and never stops the chain.
                handleBannerInfo(pageInfo.optJSONArray("bannerList"));
                handleTypeInfo(pageInfo.optJSONArray("prefectureList")
                        , pageInfo.optJSONArray("categoryList"));
                handleIntroduceList(pageInfo.optJSONObject("recommendDto"));
                handleDoubleBanner(pageInfo.optJSONArray("activityGuideDtos"));
                handleSeckillActivityData(pageInfo.optJSONObject("seckillActivityDto"));
                handleActivityList(pageInfo.optJSONArray("competitiveList")
                        , pageInfo.optString("competitiveName"));
                // The page has loaded, so a later failed request leaves it in place.
                isInit = true;
            } catch (Exception e) {
                mLoadingHelperView.showRetryView();
            }
        } else if (HttpConstants.RequestCode.GET_MALL_CREDIT == requestId) {
            // The field is overwritten by every credit response; a null result leaves it null, so
            // the credit button click does nothing.
            installmentDto = LibGsonUtil.str2Obj(response, ProductsInstallmentDto.class);
            if (null == installmentDto) {
                headerView.findViewById(R.id.mall_loan_new2).
                        setVisibility(View.GONE);
                return;
            } else {
                // The product and credit ids are cached as soon as the response parses, ahead of
                // any click.
                CacheManager.getCache().setProductId(installmentDto.getProductId());
                CacheManager.getCache().setCreditId(installmentDto.getCreditId());
            }
            ((TextView) headerView.findViewById(R.id.mall_loan_new2_amount)).
                    setText("¥" + installmentDto.getHighLimit());
            ((TextView) headerView.findViewById(R.id.mall_loan_new2_name)).
                    setText(installmentDto.getProductName());
            ((TextView) headerView.findViewById(R.id.mall_loan_new2_tip)).setText("最高额度");
            ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("立即申请");
            // These defaults are reapplied on every response before the switch, so a look from an
            // earlier status, such as the gray button of status 5, does not carry over when a
            // later response has status 2.
            headerView.findViewById(R.id.mall_loan_new2_action).setBackgroundResource(R.drawable.bg_button);
            headerView.findViewById(R.id.mall_loan_new2_action2).setVisibility(View.GONE);
            // Statuses 2, 3, 7 and 8 show the usable limit instead of the high limit; 7 and 8 also
            // show the second button; 5 and 6 gray the button; any other status keeps the defaults
            // above.
            switch (installmentDto.getShowStatus()) {
                case 2:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_amount)).
                            setText("¥" + installmentDto.getUsableLimit());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_tip)).setText("可用额度");
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("立即还款");
                    break;
                case 3:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_amount)).
                            setText("¥" + installmentDto.getUsableLimit());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_tip)).setText("可用额度");
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("立即消费");
                    break;
                case 5:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("审核中");
                    headerView.findViewById(R.id.mall_loan_new2_action).setBackgroundResource(R.drawable.bg_button_solid_gray_30);
                    break;
                case 6:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("已拒绝");
                    headerView.findViewById(R.id.mall_loan_new2_action).setBackgroundResource(R.drawable.bg_button_solid_gray_30);
                    break;
                case 7:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_amount)).
                            setText("¥" + installmentDto.getUsableLimit());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_tip)).setText("可用额度");
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("立即还款");
                    headerView.findViewById(R.id.mall_loan_new2_action2).setVisibility(View.VISIBLE);
                    break;
                case 8:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_amount)).
                            setText("¥" + installmentDto.getUsableLimit());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_tip)).setText("可用额度");
                    ((TextView) headerView.findViewById(R.id.mall_loan_new2_action)).setText("立即提现");
                    headerView.findViewById(R.id.mall_loan_new2_action2).setVisibility(View.VISIBLE);
                    break;
            }
        } else if (HttpConstants.RequestCode.GET_MALL_LOAN == requestId) {
            // Only the first element of the order array is used, both here and in the loan card
            // click handler.
            infos = LibGsonUtil.str2Obj(response, MerchantOrderInfo[].class);
            // A null, empty or null-first array hides the card; infos keeps that value, so the
            // click guard skips any action.
            if (null == infos || infos.length == 0 || null == infos[0]) {
                headerView.findViewById(R.id.mall_loan_new1).
                        setVisibility(View.GONE);
                return;
            }
            MerchantOrderInfo info = infos[0];
            ((TextView) headerView.findViewById(R.id.mall_loan_new1_amount)).setText("¥" + info.getCreditAmount());
            ((TextView) headerView.findViewById(R.id.mall_loan_new1_tip)).setText(getContext().getString(R.string.string_loan_amount));
            // The normal background is restored first, so a gray button from status 2, 14 or 15 is
            // undone when the status changes.
            headerView.findViewById(R.id.mall_loan_new1_action).setBackgroundResource(R.drawable.bg_button);
            // Statuses 1 and any value without its own case show the credit amount with the
            // maximum quota label; 2, 14 and 15 gray the button; 4 also changes the tip text.
            switch (info.getStatus()) {
                case 4:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_tip)).setText("通过金额");
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_take_money));
                    break;
                case 5:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_reapply));
                    break;
                case 7:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_more_product));
                    break;
                case 8:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_re_auth));
                    break;
                case 9:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_repay));
                    break;
                case 13:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_repay));
                    break;
                case 1:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_amount)).setText("¥" + info.getCreditAmount());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_tip)).setText(getContext().getString(R.string.max_quota));
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_apply_now));
                    break;
                case 2:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText("审核中");
                    headerView.findViewById(R.id.mall_loan_new1_action).setBackgroundResource(R.drawable.bg_button_solid_gray_30);
                    break;
                case 14:
                case 15:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText("放款中");
                    headerView.findViewById(R.id.mall_loan_new1_action).setBackgroundResource(R.drawable.bg_button_solid_gray_30);
                    break;
                default:
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_amount)).setText("¥" + info.getCreditAmount());
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_tip)).setText(getContext().getString(R.string.max_quota));
                    ((TextView) headerView.findViewById(R.id.mall_loan_new1_action)).setText(getContext().getString(R.string.string_apply_now));
                    break;
            }
        } else if (HttpConstants.RequestCode.GENERATE_CREDIT == requestId) {
            // The whole GENERATE_CREDIT response body is stored as the credit id, unparsed.
            CacheManager.getCache().setCreditId(response);
            // Opens the auth list in credit mode, matching the branch in the credit button handler
            // that already has a credit id.
            startActivity(new Intent(getContext(), AuthListActivity.class).putExtra("isCredit", true));
        }
    }

    /**
     * Uses only the first two entries of the array; each side opens the hot activity screen with
     * that entry's id, when it has one.
     */
    protected void handleDoubleBanner(JSONArray array) {
        if (array == null || array.length() == 0) {
            mMallIndexDoubleBannerView.setVisibility(View.GONE);
            return;
        }
        mMallIndexDoubleBannerView.setVisibility(View.VISIBLE);
        try {
            final JSONObject leftData = array.optJSONObject(0);
            // optJSONObject returns null when the index is missing or not an object, so a
            // one-entry array gives a null right side.
            final JSONObject rightData = array.optJSONObject(1);
            mMallIndexDoubleBannerView.setOnLeftBannerClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MallHotActivity.class);
                    String id = leftData.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        intent.putExtra("activityId", id);
                    }
                    // CLEAR_TOP means that, if a MallHotActivity is already in the task, the
                    // activities above it are closed instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                }
            });
            mMallIndexDoubleBannerView.setOnRightBannerClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MallHotActivity.class);
                    String id = rightData.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        intent.putExtra("activityId", id);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                }
            });
            // The listeners are set first, and then the view is filled with both entries.
            mMallIndexDoubleBannerView.refreshView(leftData, rightData);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the recommended list with the server's name as its title, or the default string when
     * that name is empty; a missing object hides the whole section.
     */
    protected void handleIntroduceList(JSONObject recommendDto) {
        if (recommendDto == null) {
            mIntroContainerView.setVisibility(View.GONE);
            return;
        }
        mIntroContainerView.setVisibility(View.VISIBLE);
        String name = recommendDto.optString("name");
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.recommended_for_you);
        }
        mIntroTitleView.setText(name);
        JSONArray productList = recommendDto.optJSONArray("productList");
        // Clearing first makes a reload replace the list; with no products the section stays
        // visible but empty.
        mIntroListAdapter.clear();
        if (productList != null && productList.length() > 0) {
            MallIndexProductDto[] products = LibGsonUtil.str2Obj(productList.toString(), MallIndexProductDto[].class);
            mIntroListAdapter.addAll(products);
        }
    }

    /**
     * Rebuilds the activity rows from scratch on each index response; a null or empty array hides
     * the section.
     */
    protected void handleActivityList(JSONArray activityData, String title) {
        if (activityData == null || activityData.length() == 0) {
            mActivityContainerView.setVisibility(View.GONE);
            return;
        }
        mActivityContainerView.setVisibility(View.VISIBLE);
        // An empty or missing competitiveName falls back to the default good-activity title.
        title = TextUtils.isEmpty(title) ? getString(R.string.mall_index_title_good_activity) : title;
        mActivityTitleView.setText(title);
        // Removing old rows first keeps repeated loads from stacking duplicates.
        mActivityListView.removeAllViews();
        for (int i = 0; i < activityData.length(); i++) {
            final JSONObject object = activityData.optJSONObject(i);
            MallIndexActivityView view = new MallIndexActivityView(getContext());
            // The banner tap maps the entry's type to onClickSec arguments: coupon, normal and
            // choiceness (7, 1, 6) pass name and id, stages (2) passes only the id, hot and intro
            // (9, 10) pass only the name, and any other type, such as 3, does nothing.
            view.initBanner(object.optString("img"), v -> {
                int type = object.optInt("type");
                if (type == ACTIVITY_TYPE.COUPON.getType()
                        || type == ACTIVITY_TYPE.NORMAL.getType()
                        || type == ACTIVITY_TYPE.CHOICENESS.getType()) {
                    onClickSec(type, object.optString("name"), object.optString("id"));
                } else if (type == ACTIVITY_TYPE.STAGES.getType()) {
                    onClickSec(type, null, object.optString("id"));
                } else if (type == ACTIVITY_TYPE.HOT.getType()
                        || type == ACTIVITY_TYPE.INTRO.getType()) {
                    onClickSec(type, object.optString("name"), null);
                }
            });
            JSONArray productList = object.optJSONArray("productList");
            if (productList != null && productList.length() > 0) {
                MallIndexProductDto[] products = LibGsonUtil.str2Obj(productList.toString(), MallIndexProductDto[].class);
                view.addHots(products);
            }
            // Tapping a product in a row opens its detail page by sku id, the same way as the
            // recommended list.
            view.setChooseListener(o -> {
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + ((MallIndexProductDto) o).getSkuId());
                getContext().startActivity(intent);
            });
            mActivityListView.addView(view);
        }
    }

    /**
     * Rebuilds the flash-sale block on each index response as a gray spacer followed by one
     * countdown view; a null object hides it.
     */
    protected void handleSeckillActivityData(JSONObject seckillActivityData) {
        if (seckillActivityData == null) {
            mSecKillView.setVisibility(View.GONE);
            return;
        }
        mSecKillView.setVisibility(View.VISIBLE);
        mSecKillView.removeAllViews();

        View line = new View(getContext());
        line.setBackgroundResource(R.color.color_F3F3F3);
        mSecKillView.addView(line);
        // The parameters are read after addView because addView gives the line default layout
        // params; read before it, they would be null.
        ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
        layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        line.setLayoutParams(layoutParams);

        MallIndexLimitBuyView seckillView = new MallIndexLimitBuyView(getContext());
        MallIndexLimitTimeBuyDto limitTimeBuyDto = LibGsonUtil.str2Obj(
                seckillActivityData.toString(), MallIndexLimitTimeBuyDto.class);
        seckillView.refreshView(limitTimeBuyDto);
        mSecKillView.addView(seckillView);

        // When the countdown ends, onSecKillTimeOut reloads the whole page through initData.
        seckillView.setOnTimeEndListener(new MallIndexLimitBuyView.OnTimeEndListener() {
            @Override
            public void onEnd() {
                onSecKillTimeOut();
            }
        });

        // Any item opens the time-limited purchase screen with the activity's name as its title;
        // the position is not used.
        seckillView.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), TimeLimitBuyActivity.class);
                intent.putExtra("title", limitTimeBuyDto.getName());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
    }

    /**
     * No request id is given here, so a failed loan or credit request also brings up the retry
     * view while the page has not loaded yet.
     */
    @Override
    public void onFailure(String errorCode, String errorMsg) {
        if (!isInit) {
            mLoadingHelperView.showRetryView();
        }
    }

    /**
     * A finished flash-sale countdown triggers a full reload, including the index and any flagged
     * card requests.
     */
    @Override
    protected void onSecKillTimeOut() {
        initData();
    }

    /**
     * Hands the activity list container to the parent class.
     */
    @Override
    protected ViewGroup getChoiceViewGroup() {
        return mActivityContainerView;
    }

    /**
     * Numeric activity types as they appear in the type field of each competitiveList entry;
     * handleActivityList compares against COUPON, NORMAL, CHOICENESS, STAGES, HOT and INTRO.
     */
    public enum ACTIVITY_TYPE {
        NORMAL(1),
        STAGES(2),
        SECKILL(3),
        TBK(4),
        MONEYOFF(5),
        CHOICENESS(6),
        COUPON(7),
        NEWUSER(8),
        HOT(9),
        INTRO(10),
        RECHARGE_CENTER(11),;

        private int mType;

        ACTIVITY_TYPE(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Needs at least three entries, otherwise the row is hidden; it fills up to three fixed slots
     * from the first three entries and ignores the rest.
     */
    private void handleSloganList(JSONArray sloganListData) {
        if (sloganListData == null || sloganListData.length() < 3) {
            mSloganListView.setVisibility(View.GONE);
            return;
        }
        mSloganListView.setVisibility(View.VISIBLE);
        SloganListDto[] info = LibGsonUtil.str2Obj(sloganListData.toString(), SloganListDto[].class);
        // A null entry leaves that slot's image and text as they were.
        if (info[0] != null) {
            ImageView image = (ImageView) mSloganListView.findViewById(R.id.image_sloganList1);
            TextView text = (TextView) mSloganListView.findViewById(R.id.text_sloganList1);
            // Glide.with(this) ties the image load to this fragment's lifecycle.
            Glide.with(this).load(info[0].getIcon()).into(image);
            text.setText(info[0].getName());
        }
        if (info[1] != null) {
            ImageView image = (ImageView) mSloganListView.findViewById(R.id.image_sloganList2);
            TextView text = (TextView) mSloganListView.findViewById(R.id.text_sloganList2);
            Glide.with(this).load(info[1].getIcon()).into(image);
            text.setText(info[1].getName());
        }
        if (info[2] != null) {
            ImageView image = (ImageView) mSloganListView.findViewById(R.id.image_sloganList3);
            TextView text = (TextView) mSloganListView.findViewById(R.id.text_sloganList3);
            Glide.with(this).load(info[2].getIcon()).into(image);
            text.setText(info[2].getName());
        }
    }

    /**
     * Refills the type grid from prefectureList alone; a null, empty or unparsable list leaves the
     * grid empty after the clear.
     */
    private void handleTypeInfo(JSONArray prefectureList, JSONArray categoryList) {
        mTypeAdapter.clear();
        List<MallIndexTypeInfo> data = new ArrayList<>();
        if (prefectureList != null && prefectureList.length() > 0) {
            MallIndexTypeInfo[] info = LibGsonUtil.str2Obj(prefectureList.toString(), MallIndexTypeInfo[].class);
            if (info != null) {
                Collections.addAll(data, info);
            }
        }
        mTypeAdapter.addAll(data);
    }

    /**
     * An empty or missing list returns early, so the banner adapter and indicator from an earlier
     * load stay in place.
     */
    private void handleBannerInfo(JSONArray bannerInfo) {
        if (bannerInfo == null || bannerInfo.length() == 0) {
            return;
        }
        adapter = new MallAutoPageAdapter(getContext(), bannerInfo);
        adapter.setOnClickListener(position -> {
            // Banners with an empty redirect URL ignore taps.
            String redirectUrl = adapter.getRedirectUrl(position);
            String title = adapter.getRedirectTitle(position);

            if (TextUtils.isEmpty(redirectUrl)) {
                return;
            }
            Intent intent = new Intent(getContext(), WebActivity.class);
            // The URL gets the channel and terminal query parameters, and the login token when it
            // points at the app's own H5 host.
            intent.putExtra("url", resetUrl(redirectUrl));
            intent.putExtra("title", title);
            startActivity(intent);
        });
        adapter.init(mBannerView);
        // The indicator gets one dot per banner entry in the response.
        indicatorView.setCount(bannerInfo.length());
    }

    /**
     * Appends to any existing query: a url ending in /p becomes /p?channelId=3&terminalType=1, and
     * /p?a=1 becomes /p?a=1&channelId=3&terminalType=1, followed by loginToken only for the app's
     * host.
     */
    private String resetUrl(String url) {
        url += url.contains("?") ? "&" : "?";
        url += "channelId=3";
        url += "&terminalType=1";
        if (isAppH5Host(url)) {
            url += "&loginToken=" + Global.getUserToken();
        }
        return url;
    }

    /**
     * Compares hosts ignoring case, against the host of the mall details URL; a url with no host
     * yields false, and a subdomain counts as a different host, so neither gets the token.
     */
    private static boolean isAppH5Host(String url) {
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(HttpConstants.H5.URL_MALL_DETAILS).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

    /**
     * Both fields are written only by onResponse and read by the loan and credit card click
     * handlers.
     */
    private MerchantOrderInfo[] infos;
    private ProductsInstallmentDto installmentDto;

    /**
     * Re-requests both card datasets on each resume regardless of stagesShow and commodityShow,
     * and shows the new-user button only when the user is logged out.
     */
    @Override
    protected void onViewResume() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "1");
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_LOAN, params);
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_CREDIT, params);
        if (Global.isOnline()) {
            mGoNewUserBtn.setVisibility(View.GONE);
        } else {
            mGoNewUserBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the indicator dot matched to the banner page now selected.
     */
    @Override
    public void onPageSelected(int position) {
        indicatorView.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
