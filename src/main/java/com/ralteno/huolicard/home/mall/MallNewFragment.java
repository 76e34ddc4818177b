/*
 * Builds a shopping-mall home screen. When the view is created, it asks the listener inherited
 * from BaseFragment for several HTTP requests, and onHttpResponse later sends each result, by
 * request code, to a handler that fills one part of the page: the banner pager, the quick-type
 * grid, the search hint, the category tabs with one child fragment per tag, the seckill countdown,
 * the special-activity cards and a notice dialog. The seckill and activity handlers share
 * activityList, whose order decides which container each card lands in. The special-activity
 * request is sent only after the seckill response has been handled. The countdown runs on a
 * main-looper Handler until the fragment is destroyed.
 */
package com.ralteno.huolicard.home.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseFragment;
import com.ralteno.huolicard.bean.CmsContentOrderDto;
import com.ralteno.huolicard.bean.MallIndexTypeInfo;
import com.ralteno.huolicard.bean.SeckillIndexDto;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.bean.SpecialIndexDto;
import com.ralteno.huolicard.bean.TagDto;
import com.ralteno.huolicard.bean.TagProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.timelimitbuy.TimeLimitBuyActivity;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexTypeAdapter;
import com.ralteno.huolicard.ui.view.IHorizontalTabNavigatorView;
import com.ralteno.huolicard.ui.view.MallShoppingHeader;
import com.ralteno.huolicard.ui.view.TabLayout;
import com.ralteno.huolicard.widget.AutoViewPager;
import com.ralteno.huolicard.widget.IndicatorView;
import com.ralteno.huolicard.widget.ViewPagerForScrollView;
import com.ralteno.huolicard.widget.adapter.AutoPagerAdapter;
import com.ralteno.huolicard.widget.adapter.MallAutoPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also listens to page changes of the banner pager so its dot indicator follows the visible page.
 */
public class MallNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    /**
     * Banner carousel; its adapter is built only once MALL_BANNER data arrives.
     */
    private AutoViewPager mBannerView;
    private IndicatorView indicatorView;
    private AutoPagerAdapter adapter;
    private MallIndexTypeAdapter mTypeAdapter;
    private MallShoppingHeader mShoppingHeader;
    private MallFragmentPagerAdapter mMallFragmentPagerAdapter;

    private TabLayout mTabView;
    private ViewPagerForScrollView mContentPager;
    private LinearLayout vActivity1, vActivity2, vActivity3;
    private LinearLayout seckillContent;
    private TextView tvHour, tvMinute, tvSecond;
    /**
     * Cards waiting to be placed by handleViews; index 0 goes to seckillContent, 1 to vActivity2,
     * 2 to vActivity1 and 3 to vActivity3.
     */
    private List<View> activityList = new ArrayList<>();

    /**
     * Bound to the main looper because the countdown runnable writes to TextViews, which must
     * happen on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Seconds left in the current seckill, taken from the server and decremented once per tick.
     */
    private long remain;

    /**
     * Renders remain as zero-padded h:m:s, then reschedules itself one second later; e.g. remain
     * 3725 gives hour 1, minute 62 % 60 = 2, second 5, shown as 01 02 05. At remain 0 it shows 00
     * 00 00 and drops to -1, so the next tick does nothing and the loop ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (remain >= 0) {
                long hour = remain / 60 / 60;
                long minute = (remain / 60) % 60;
                long second = remain % 60;
                tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
                tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
                tvSecond.setText(second < 10 ? "0" + second : String.valueOf(second));
                // Removing before posting keeps at most one tick pending, so the clock never
                // speeds up.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                remain--;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the runnable stops writing to this fragment's views after
        // destruction.
        handler.removeCallbacks(runnable);
    }

    public MallNewFragment() {
        // Required empty public constructor
    }

    /**
     * Parameters travel in the arguments Bundle, which the framework restores when it recreates
     * the fragment; onCreate reads them back.
     */
    public static MallNewFragment newInstance(String param1, String param2) {
        MallNewFragment fragment = new MallNewFragment();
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
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot indicator in step with the banner page the user swiped to.
        indicatorView.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * All views are looked up and adapters attached before loadData runs, because the response
     * handlers write straight into these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mall_new, container, false);


        initActivityView(rootView);

        mShoppingHeader = rootView.findViewById(R.id.header_shopping);
        mShoppingHeader.setLeftBtn(R.drawable.customer_service, v -> getString(R.string.mall_fragment_label_chat));
        mShoppingHeader.setRightBtn(R.drawable.sp_top_shopcar_icon);

        mShoppingHeader.setTransparent();

        mBannerView = rootView.findViewById(R.id.banner_view);
        mBannerView.addOnPageChangeListener(this);

        indicatorView = rootView.findViewById(R.id.fragment_loan_indicator);

        GridView typesView = rootView.findViewById(R.id.types_view);
        mTypeAdapter = new MallIndexTypeAdapter(getActivity());
        typesView.setAdapter(mTypeAdapter);

        mTabView = rootView.findViewById(R.id.indicator_tab);
        // Reselecting a tab scrolls the content pager to that page and re-measures its height;
        // mContentPager is assigned below, but the listener reads it only when a tab is tapped.
        mTabView.setOnTabReselectedListener(new IHorizontalTabNavigatorView.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                mContentPager.setCurrentItem(position, true);
                mContentPager.resetHeight(position);
            }
        });

        mContentPager = rootView.findViewById(R.id.content);
        // Sizes the pager for the first page before any tag pages exist.
        mContentPager.resetHeight(0);
        mMallFragmentPagerAdapter = new MallFragmentPagerAdapter(getChildFragmentManager());
        mContentPager.setAdapter(mMallFragmentPagerAdapter);
        // Together with the tab listener above, this keeps the tabs and pages in two-way sync:
        // swiping a page highlights its tab.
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

        // Sent last, once every view a response can touch is in place.
        loadData();

        return rootView;
    }

    /**
     * Caches the four activity containers that handleViews fills; tapping anywhere in the seckill
     * container opens the time-limited-buy screen.
     */
    private void initActivityView(View rootView) {
        seckillContent = rootView.findViewById(R.id.mall_activity_seckill_content);
        seckillContent.setOnClickListener(v -> startActivity(new Intent(getContext(), TimeLimitBuyActivity.class)));
        vActivity1 = rootView.findViewById(R.id.mall_activity1);
        vActivity2 = rootView.findViewById(R.id.mall_activity2);
        vActivity3 = rootView.findViewById(R.id.mall_activity3);
    }

    /**
     * activityList is cleared first, even when there is no seckill, so each seckill response
     * starts a fresh card order. An empty or "{}" body, or an unparsable one, adds no seckill
     * card, and any special cards that follow then start at index 0.
     */
    private void handleSeckill(String response) {
        activityList.clear();
        if (TextUtils.isEmpty(response) || "{}".equals(response)) return;
        SeckillIndexDto dto = LibGsonUtil.str2Obj(response, SeckillIndexDto.class);
        View itemView = null;
        if (dto == null) {
            return;
        } else {
            // Inflated without a parent; it is attached later by handleViews.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_seckill_content, null, false);
            // 时
            tvHour = itemView.findViewById(R.id.mall_activity_seckill_hour);
            // 分
            tvMinute = itemView.findViewById(R.id.mall_activity_seckill_minute);
            // 秒
            tvSecond = itemView.findViewById(R.id.mall_activity_seckill_second);
            // 标题
            TextView tvName = itemView.findViewById(R.id.mall_activity_seckill_name);
            // 商品1
            LinearLayout item1 = itemView.findViewById(R.id.mall_activity_seckill1);
            // 商品1头图
            ImageView icon1 = itemView.findViewById(R.id.mall_activity_seckill1_icon);
            // 商品1价格1
            TextView price1_1 = itemView.findViewById(R.id.mall_activity_seckill1_price1);
            // 商品1价格2
            TextView price1_2 = itemView.findViewById(R.id.mall_activity_seckill1_price2);
            // 商品2
            LinearLayout item2 = itemView.findViewById(R.id.mall_activity_seckill2);
            // 商品2头图
            ImageView icon2 = itemView.findViewById(R.id.mall_activity_seckill2_icon);
            // 商品2价格1
            TextView price2_1 = itemView.findViewById(R.id.mall_activity_seckill2_price1);
            // 商品2价格2
            TextView price2_2 = itemView.findViewById(R.id.mall_activity_seckill2_price2);
            // 商品3
            LinearLayout item3 = itemView.findViewById(R.id.mall_activity_seckill3);
            // 商品3头图
            ImageView icon3 = itemView.findViewById(R.id.mall_activity_seckill3_icon);
            // 商品3价格1
            TextView price3_1 = itemView.findViewById(R.id.mall_activity_seckill3_price1);
            // 商品3价格2
            TextView price3_2 = itemView.findViewById(R.id.mall_activity_seckill3_price2);
            // 标题
            tvName.setText(dto.getName());
            // Up to three products fill the three fixed slots in order; a slot without a product
            // is not passed to handleSeckillItem, so it keeps its layout visibility.
            SeckillIndexDto.SeckillIndexProductDto d1 = null;
            if (dto.getSeckillIndexProduct().size() > 0) {
                d1 = dto.getSeckillIndexProduct().get(0);
            }
            SeckillIndexDto.SeckillIndexProductDto d2 = null;
            if (dto.getSeckillIndexProduct().size() > 1) {
                d2 = dto.getSeckillIndexProduct().get(1);
            }
            SeckillIndexDto.SeckillIndexProductDto d3 = null;
            if (dto.getSeckillIndexProduct().size() > 2) {
                d3 = dto.getSeckillIndexProduct().get(2);
            }
            if (d1 != null) {
                handleSeckillItem(d1, item1, icon1, price1_1, price1_2);
            }
            if (d2 != null) {
                handleSeckillItem(d2, item2, icon2, price2_1, price2_2);
            }
            if (d3 != null) {
                handleSeckillItem(d3, item3, icon3, price3_1, price3_2);
            }

            // The countdown starts only for a positive value; at zero or below the time fields
            // keep their layout text.
            remain = dto.getSecond();
            if (remain > 0) {
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }
            // Always index 0 here because the list was cleared above, so the seckill card goes
            // into seckillContent.
            activityList.add(itemView);
            handleViews();
        }
    }

    /**
     * Shows the slot, loads the product image, and prints the activity price next to the original
     * price; OR-ing the strike-through flag keeps any flags the paint already had.
     */
    private void handleSeckillItem(SeckillIndexDto.SeckillIndexProductDto dto, View item, ImageView icon, TextView price1, TextView price2) {
        item.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(dto.getImg()).into(icon);
        price1.setText("¥" + dto.getActivityPrice());
        price2.setText("¥" + dto.getPrice());
        price2.getPaint().setFlags(price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Does not clear activityList, so its cards are appended after the seckill card; e.g. one
     * seckill card plus three specials gives four entries and fills all four containers. At most
     * the first three specials are used.
     */
    private void handleActivity(String response) {
        SpecialIndexDto[] dto = LibGsonUtil.str2Obj(response, SpecialIndexDto[].class);
        if (dto == null) {
            return;
        }
        SpecialIndexDto dto1 = dto.length > 0 ? dto[0] : null;
        SpecialIndexDto dto2 = dto.length > 1 ? dto[1] : null;
        SpecialIndexDto dto3 = dto.length > 2 ? dto[2] : null;
        if (dto1 != null) {
            handleActivityItem(dto1);
        }
        if (dto2 != null) {
            handleActivityItem(dto2);
        }
        if (dto3 != null) {
            handleActivityItem(dto3);
        }
        // Re-places every card, not only the new ones, since containers are rebuilt from the whole
        // list.
        handleViews();
    }

    /**
     * Builds one activity card: its name, and thumbnails from its first two products when present.
     * Tapping it opens MallHotActivity with the activity id and name.
     */
    private void handleActivityItem(SpecialIndexDto dto) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_mall_activity, null, false);
        TextView itemName = itemView.findViewById(R.id.mall_activity_name);
        ImageView icon1 = itemView.findViewById(R.id.mall_activity_icon1);
        ImageView icon2 = itemView.findViewById(R.id.mall_activity_icon2);
        // 进入活动页面
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MallHotActivity.class);
            // CLEAR_TOP reuses an existing MallHotActivity in the task instead of stacking another
            // copy on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activityId", dto.getActivityId());
            intent.putExtra("title", dto.getName());
            getContext().startActivity(intent);
        });
        itemName.setText(dto.getName());
        if (dto.getSpecialIndexProducts().size() > 0) {
            icon1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(dto.getSpecialIndexProducts().get(0).getImg()).into(icon1);
        }
        if (dto.getSpecialIndexProducts().size() > 1) {
            icon2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(dto.getSpecialIndexProducts().get(1).getImg()).into(icon2);
        }
        activityList.add(itemView);
    }

    /**
     * Empties every container before adding, which detaches the cached card views; a view can only
     * have one parent, so re-adding them without this would fail on a second call. Containers are
     * only ever made visible here, never hidden again.
     */
    private void handleViews() {
        seckillContent.removeAllViews();
        vActivity1.removeAllViews();
        vActivity2.removeAllViews();
        vActivity3.removeAllViews();
        if (activityList.size() > 0) {
            seckillContent.setVisibility(View.VISIBLE);
            seckillContent.addView(activityList.get(0));
        }
        if (activityList.size() > 1) {
            vActivity2.setVisibility(View.VISIBLE);
            vActivity2.addView(activityList.get(1));
        }
        if (activityList.size() > 2) {
            vActivity1.setVisibility(View.VISIBLE);
            vActivity1.addView(activityList.get(2));
        }
        if (activityList.size() > 3) {
            vActivity3.setVisibility(View.VISIBLE);
            vActivity3.addView(activityList.get(3));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment refreshes the cart badge; hidden instances wait for
        // onHiddenChanged.
        if (!isHidden()) {
            listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not trigger onResume, so the badge is also refreshed
        // whenever the fragment is shown again.
        if (!hidden) {
            listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
        }
    }

    /**
     * MALL_SPECIAL is absent on purpose; onHttpResponse requests it only after the seckill
     * response.
     */
    private void loadData() {
        listener.onGetHttp(HttpConstants.RequestCode.MALL_BANNER);
        listener.onGetHttp(HttpConstants.RequestCode.MALL_SECK_KILL);
        listener.onGetHttp(HttpConstants.RequestCode.MALL_SEARCH_NEW);
        listener.onGetHttp(HttpConstants.RequestCode.MALL_TAG);
        listener.onGetHttp(HttpConstants.RequestCode.MALL_FAST);
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
        listener.onGetHttp(HttpConstants.RequestCode.CMS_ORDER);
    }

    /**
     * An empty or null array leaves any existing banner in place. Otherwise a new adapter is bound
     * and the indicator gets one dot per entry.
     */
    private void handleBannerInfo(JSONArray bannerInfo) {
        if (bannerInfo == null || bannerInfo.length() == 0) {
            return;
        }
        adapter = new MallAutoPageAdapter(getContext(), bannerInfo);
        // A banner without a redirect URL ignores taps; one with a URL opens the detail web page
        // with the URL extended by resetUrl.
        adapter.setOnClickListener(position -> {
            String url = adapter.getRedirectUrl(position);
            String title = adapter.getRedirectTitle(position);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
            intent.putExtra("url", resetUrl(url));
            intent.putExtra("title", title);
            startActivity(intent);
        });
        adapter.init(mBannerView);
        indicatorView.setCount(bannerInfo.length());
    }

    /**
     * Appends channel, terminal and login-token query parameters, choosing the separator by
     * whether a query string exists; e.g. "/p" becomes
     * "/p?channelId=3&terminalType=1&loginToken=<token>", while "/p?a=1" gets "&" instead of "?".
     */
    private String resetUrl(String url) {
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += "channelId=" + 3 + "&terminalType=" + 1 + "&";
        url += "loginToken=" + Global.getUserToken();
        return url;
    }

    /**
     * Clears the grid before adding, so each response replaces the previous types. The JSONArray
     * is turned back into text for Gson; a null, empty or unparsable array leaves the grid empty.
     */
    private void handleTypeInfo(JSONArray typeInfo) {
        mTypeAdapter.clear();
        List<MallIndexTypeInfo> typeInfos = new ArrayList<>();
        if (typeInfo != null && typeInfo.length() > 0) {
            MallIndexTypeInfo[] types = LibGsonUtil.str2Obj(typeInfo.toString(), MallIndexTypeInfo[].class);
            if (types != null) {
                Collections.addAll(typeInfos, types);
            }
        }
        mTypeAdapter.addAll(typeInfos);
    }

    /**
     * Tags in server order; index i matches page i of the content pager, which MALL_TAG_PRODUCT
     * routing relies on.
     */
    private List<TagDto> tagDtoList = new ArrayList<>();

    /**
     * Creates one MallTagFragment per tag, giving it the pager and its page index, and appends it
     * to the pager adapter. The tab strip is then rebuilt from the same tags in the same order, so
     * tab i and page i refer to the same tag.
     */
    private void handleNavBar() {
        List<IHorizontalTabNavigatorView.Tab> tabs = new ArrayList<>();
        for (int i = 0; i < tagDtoList.size(); i++) {
            TagDto d = tagDtoList.get(i);
            MallTagFragment o = new MallTagFragment(mContentPager, d.getId(), i);
            mMallFragmentPagerAdapter.add(o);
            tabs.add(new IHorizontalTabNavigatorView.Tab(d.getTagName(), d.getId()));
        }
        mTabView.notifyDataSetChanged(tabs);
    }

    public void setShoppingCartNum(ShoppingCartNumInfo shoppingCartNum) {
        // Only the count is shown, as the badge on the header's cart button.
        mShoppingHeader.setNum(shoppingCartNum.getCount());
    }

    /**
     * Entry point for every response this screen requested. A return inside a case leaves the
     * whole method, which skips the rest of that case's work.
     */
    public void onHttpResponse(int requestId, String result) {
        switch (requestId) {
            // banner
            case HttpConstants.RequestCode.MALL_BANNER: {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONArray searchInfos = new JSONArray(result);
                    handleBannerInfo(searchInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case HttpConstants.RequestCode.MALL_SEARCH_NEW:
                // The raw response body becomes the search box hint; no parsing is done.
                mShoppingHeader.setQueryText(result);
                break;
            case HttpConstants.RequestCode.MALL_FAST:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONArray typeInfo = new JSONArray(result);
                    handleTypeInfo(typeInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpConstants.RequestCode.MALL_TAG:
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // The stored tag list is replaced only when parsing succeeds, so a bad response
                // keeps the previous tags.
                TagDto[] tagDtos = LibGsonUtil.str2Obj(result, TagDto[].class);
                if (tagDtos == null) {
                    return;
                }
                tagDtoList.clear();
                tagDtoList.addAll(Arrays.asList(tagDtos));
                handleNavBar();
                break;
            // seckill, then the special activities
            case HttpConstants.RequestCode.MALL_SECK_KILL:
                // handleSeckill clears activityList, so MALL_SPECIAL is sent only after it. Its
                // cards are then appended after the seckill card rather than wiped by it.
                handleSeckill(result);
                listener.onGetHttp(HttpConstants.RequestCode.MALL_SPECIAL);
                break;
            case HttpConstants.RequestCode.MALL_SPECIAL:
                handleActivity(result);
                break;
            // A product response is sent to the page whose tag id equals the first product's tag
            // id. It is ignored while the pager has no pages, when the body is empty, or when the
            // product list is empty.
            case HttpConstants.RequestCode.MALL_TAG_PRODUCT:
                if (mContentPager.getAdapter().getCount() > 0) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    TagProductDto[] products = LibGsonUtil.str2Obj(result, TagProductDto[].class);
                    if (products == null || products.length == 0) {
                        return;
                    }
                    for (int i = 0; i < tagDtoList.size(); i++) {
                        TagDto d = tagDtoList.get(i);
                        if (d.getId().equals(products[0].getTagId())) {
                            MallTagFragment o = (MallTagFragment) ((MallFragmentPagerAdapter) mContentPager.getAdapter()).getItem(i);
                            // Only fragments currently attached receive data, since an unattached
                            // one has no views to fill.
                            if (o != null && o.isAdded()) {
                                o.onResponse(requestId, result);
                            }
                        }
                    }
                }
                break;
            // notice dialog
            case HttpConstants.RequestCode.CMS_ORDER: {
                // The dialog appears only when the server marks the notice with isShow equal to 1.
                // A null parse result also shows nothing.
                CmsContentOrderDto dto = LibGsonUtil.str2Obj(result, CmsContentOrderDto.class);
                if (dto == null || dto.getIsShow() != 1) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cms_order, null);
                dialog.setView(v);
                v.findViewById(R.id.dialog_cms_order_close).setOnClickListener(view -> dialog.dismiss());
                dialog.show();
                // Size and gravity are applied after show(); the width is a fixed dimension
                // resource and the transparent background leaves the inflated layout as the
                // visible shape.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_258);
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setBackgroundDrawableResource(R.color.colorTransparent);
                dialog.getWindow().setAttributes(params);
                ImageView icon = v.findViewById(R.id.dialog_cms_order_icon);
                Glide.with(getContext()).load(dto.getUrl()).into(icon);
                icon.setOnClickListener(view -> {
                    // A notice without a link opens nothing, like a banner without one.
                    if (TextUtils.isEmpty(dto.getRedirectUrl())) {
                        return;
                    }
                    // Uses the same token-appending URL as the banners, then closes the dialog so
                    // it does not remain behind the web page.
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", resetUrl(String.valueOf(dto.getRedirectUrl())));
                    intent.putExtra("title", String.valueOf(dto.getNoticeTitle()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Serves tag pages from an in-memory list. onHttpResponse also calls getItem directly to find
     * the page for a tag index.
     */
    public class MallFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<MallTagFragment> mDataFragments = new ArrayList<>();

        public MallFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void add(MallTagFragment f) {
            mDataFragments.add(f);
            // Each change notifies the pager so it picks up the new page count at once.
            notifyDataSetChanged();
        }

        public void addAll(MallTagFragment... fs) {
            Collections.addAll(mDataFragments, fs);
            notifyDataSetChanged();
        }

        public void clear() {
            mDataFragments.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside the list returns null rather than throwing, so callers must check
            // the result.
            if (position < 0 || position >= mDataFragments.size()) {
                return null;
            }
            return mDataFragments.get(position);
        }

        @Override
        public int getCount() {
            return mDataFragments.size();
        }

    }

}
