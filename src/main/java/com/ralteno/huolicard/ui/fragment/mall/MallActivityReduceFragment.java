/*
 * Shows a promotion page for the activity id given to loadData or setActivityId. The page has a
 * banner and title, up to three coupon views, a tab per tag, three featured product slots and a
 * paged product grid. loadData requests coupons and tags through the inherited listener, and their
 * replies come to onResponse, which fills the coupon views and rebuilds the tabs. Selecting a tab
 * resets mIndex and calls loadProducts, whose own HTTP callback passes the reply to onResponse and
 * then refreshProductView. Claiming a coupon posts a request whose reply reloads the coupons, and
 * onViewResume reloads coupons and tags.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallFullCutCouponsDetailDto;
import com.ralteno.huolicard.bean.MallFullCutCouponsDto;
import com.ralteno.huolicard.bean.MallFullCutProductDto;
import com.ralteno.huolicard.bean.MallFullCutTagDto;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.http.HttpUtils;
import com.ralteno.huolicard.http.OkhttpCallback;
import com.ralteno.huolicard.http.RequestUrls;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.ui.fragment.HttpFragment;
import com.ralteno.huolicard.ui.view.BigMallActivityReduceCouponsView;
import com.ralteno.huolicard.ui.view.SmallMallActivityReduceCouponsView;
import com.ralteno.huolicard.widget.CommonGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

public class MallActivityReduceFragment extends HttpFragment {

    private TextView amount3View;
    private TextView amount2View;
    private TextView amount1View;
    private TextView name3View;
    private TextView name2View;
    private TextView name1View;
    private ImageView image3View;
    private ImageView image2View;
    private ImageView image1View;
    private ImageView mBackImageView;
    private SmallMallActivityReduceCouponsView mSmallCouponsBtn2;
    private SmallMallActivityReduceCouponsView mSmallCouponsBtn1;
    private BigMallActivityReduceCouponsView mTopCouponsBtn;
    private TabLayout mIndicatorTabLayout;
    /**
     * Products of the latest accepted page reply; refreshProductView reads them.
     */
    private MallFullCutProductDto[] mProductDtos;
    /**
     * Tags from the last tags reply. Each tab's tag holds its index into this array.
     */
    private MallFullCutTagDto[] mTags;
    private TextView oldAmount3View;
    private TextView oldAmount2View;
    private TextView oldAmount1View;
    /**
     * Tag whose products are being shown. loadProducts' callback compares against it to drop
     * replies for other tabs.
     */
    private MallFullCutTagDto mCurrentTag;
    /**
     * Activity id sent with every request. loadData keeps the previous value when given an empty
     * id.
     */
    private String mActivityId;
    private MallIndexHotSaleAdapter mSaleAdapter;
    private MallFullCutCouponsDto mMallFullCutCouponsDto;
    private int DEFAULT_PAGE = 1;
    /**
     * Page size. On the first page the first three items fill the featured slots, so at most 8 of
     * the 11 reach the grid.
     */
    private int DEFAULT_PAGE_NUM = 11;
    /**
     * Page to request next. It is reset when a tab is selected and incremented in
     * refreshProductView after each handled reply.
     */
    private int mIndex = DEFAULT_PAGE;
    private PullToRefreshScrollView mRefreshScrollView;
    /**
     * Glide options that give product images a placeholder while they load; configured in
     * onCreateView.
     */
    private RequestOptions mOptions = new RequestOptions();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mOptions.placeholder(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.waterelephant_a_icon)));
        View view = inflater.inflate(R.layout.fragment_mall_activity_reduce, null);
        mRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.refresh_view);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Requests the next page of the current tag; refreshProductView has already
                // advanced mIndex. Does nothing before a tab has been selected.
                loadProducts(mCurrentTag);
                // The indicator is hidden after a fixed 500 ms, not when the reply arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshScrollView.onRefreshComplete();
                    }
                }, 500);
            }
        });
        ViewCompat.setOverScrollMode(mRefreshScrollView, ViewCompat.OVER_SCROLL_NEVER);
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ScrollView refreshableView = mRefreshScrollView.getRefreshableView();
        refreshableView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewCompat.setOverScrollMode(refreshableView, ViewCompat.OVER_SCROLL_NEVER);
        refreshableView.setHorizontalScrollBarEnabled(false);
        refreshableView.setVerticalScrollBarEnabled(false);


        view.findViewById(R.id.btn_special1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshProductView stores the slot's product as the name view's tag. Before the
                // first page arrives there is none, so the tap is ignored.
                if (name1View.getTag() == null) {
                    return;
                }
                MallFullCutProductDto mallFullCutProductDto = (MallFullCutProductDto) name1View.getTag();
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                // Uses specId, the same value refreshProductView copies into grid items' skuId, so
                // featured and grid taps build the same kind of URL.
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mallFullCutProductDto.getSpecId());
                getContext().startActivity(intent);
            }
        });

        view.findViewById(R.id.btn_special2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name2View.getTag() == null) {
                    return;
                }
                MallFullCutProductDto mallFullCutProductDto = (MallFullCutProductDto) name2View.getTag();
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mallFullCutProductDto.getSpecId());
                getContext().startActivity(intent);
            }
        });

        view.findViewById(R.id.btn_special3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name3View.getTag() == null) {
                    return;
                }
                MallFullCutProductDto mallFullCutProductDto = (MallFullCutProductDto) name3View.getTag();
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + mallFullCutProductDto.getSpecId());
                getContext().startActivity(intent);
            }
        });
        mTopCouponsBtn = ((BigMallActivityReduceCouponsView) view.findViewById(R.id.btn_top_coupons));
        // Each coupon view passes the coupon it shows to receiveCoupons.
        mTopCouponsBtn.setOnGetCouponsListener(mallFullCutCouponsDetailDto -> receiveCoupons(mallFullCutCouponsDetailDto));
        mSmallCouponsBtn1 = ((SmallMallActivityReduceCouponsView) view.findViewById(R.id.btn_coupons1));
        mSmallCouponsBtn1.setOnGetCouponsListener(mallFullCutCouponsDetailDto -> receiveCoupons(mallFullCutCouponsDetailDto));
        mSmallCouponsBtn2 = ((SmallMallActivityReduceCouponsView) view.findViewById(R.id.btn_coupons2));
        mSmallCouponsBtn2.setOnGetCouponsListener(mallFullCutCouponsDetailDto -> receiveCoupons(mallFullCutCouponsDetailDto));
        mBackImageView = (ImageView) view.findViewById(R.id.back_image);
        mIndicatorTabLayout = ((TabLayout) view.findViewById(R.id.indicator_tab));
        mIndicatorTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        name1View = ((TextView) view.findViewById(R.id.name1));
        name2View = ((TextView) view.findViewById(R.id.name2));
        name3View = ((TextView) view.findViewById(R.id.name3));

        amount1View = ((TextView) view.findViewById(R.id.amount1));
        amount2View = ((TextView) view.findViewById(R.id.amount2));
        amount3View = ((TextView) view.findViewById(R.id.amount3));

        oldAmount1View = ((TextView) view.findViewById(R.id.old_amount1));
        // Strike-through marks the old price; the same is done for all three slots.
        oldAmount1View.getPaint().setFlags(oldAmount1View.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldAmount2View = ((TextView) view.findViewById(R.id.old_amount2));
        oldAmount2View.getPaint().setFlags(oldAmount2View.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldAmount3View = ((TextView) view.findViewById(R.id.old_amount3));
        oldAmount3View.getPaint().setFlags(oldAmount3View.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        image1View = ((ImageView) view.findViewById(R.id.image1));
        image2View = ((ImageView) view.findViewById(R.id.image2));
        image3View = ((ImageView) view.findViewById(R.id.image3));

        mIndicatorTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // The tag holds the tab's index into mTags. It is read back through its string
                // form.
                int position = Integer.parseInt(String.valueOf(tab.getTag()));
                // The page is reset before loading, so the reply counts as a first page, refills
                // the featured slots and clears the grid.
                mIndex = DEFAULT_PAGE;
                mCurrentTag = mTags[position];
                loadProducts(mCurrentTag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        CommonGridView gridView = ((CommonGridView) view.findViewById(R.id.products));
        mSaleAdapter = new MallIndexHotSaleAdapter(getActivity(), R.layout.cell_mall_index_intro);
        gridView.setAdapter(mSaleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MallIndexProductDto item = mSaleAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + item.getSkuId());
                getContext().startActivity(intent);
            }
        });
        // onRefreshView only checks visibility, so no data is requested from here.
        onRefreshView();
        return view;
    }

    @Override
    public void onResponse(int requestCode, String data) {
        // The products reply comes from loadProducts' own callback, the others through the host.
        switch (requestCode) {
            case HttpConstants.RequestCode.GET_MALL_FULL_CUT_COUPONS:
                // From the parsed reply: the title goes to the host listener if one is set, the
                // banner fills the back image, and the first three coupons go to the top, first
                // small and second small views. Further coupons are ignored. A view with no
                // matching coupon keeps what it showed before.
                mMallFullCutCouponsDto = LibGsonUtil.str2Obj(data, MallFullCutCouponsDto.class);
                if (mMallFullCutCouponsDto != null) {
                    if (getOnGetTitleListener() != null) {
                        getOnGetTitleListener().onGetTitle(mMallFullCutCouponsDto.getActivityName());
                    }
                    Glide.with(this).load(mMallFullCutCouponsDto.getBannerImg()).into(mBackImageView);

                    if (mMallFullCutCouponsDto.getFullcutConpons() != null && mMallFullCutCouponsDto.getFullcutConpons().length > 0) {
                        mTopCouponsBtn.refreshView(mMallFullCutCouponsDto.getFullcutConpons()[0]);
                    }
                    if (mMallFullCutCouponsDto.getFullcutConpons() != null && mMallFullCutCouponsDto.getFullcutConpons().length > 1) {
                        mSmallCouponsBtn1.refreshView(mMallFullCutCouponsDto.getFullcutConpons()[1]);
                    }
                    if (mMallFullCutCouponsDto.getFullcutConpons() != null && mMallFullCutCouponsDto.getFullcutConpons().length > 2) {
                        mSmallCouponsBtn2.refreshView(mMallFullCutCouponsDto.getFullcutConpons()[2]);
                    }
                }
                break;

            case HttpConstants.RequestCode.GET_MALL_FULL_CUT_TAGS: {
                // Adding the first tab to an emptied TabLayout selects it, which fires
                // onTabSelected and loads that tag's products.
                mIndicatorTabLayout.removeAllTabs();
                mTags = LibGsonUtil.str2Obj(data, MallFullCutTagDto[].class);
                // A null or empty tag list leaves no tabs, so no products are requested.
                if (mTags!=null && mTags.length>0) {
                    for (int i = 0; i < mTags.length; i++) {
                        TabLayout.Tab tab = mIndicatorTabLayout.newTab();
                        tab.setText(mTags[i].getName());
                        tab.setTag(i);
                        mIndicatorTabLayout.addTab(tab);
                    }
                }
            }
            break;

            case HttpConstants.RequestCode.GET_MALL_FULL_CUT_PRODUCTS: {
                mProductDtos = LibGsonUtil.str2Obj(data, MallFullCutProductDto[].class);
                // The parsed array, which may be null, is rendered against the current mIndex.
                refreshProductView();
            }
            break;
            case HttpConstants.RequestCode.GET_MALL_RECEIVE_FULL_CUT_COUPONS: {
                // After a claim the coupons are fetched again so the views show the new state.
                loadCoupons();
            }
            break;
        }
    }

    @Override
    protected void onViewResume() {
        // A null id keeps the stored mActivityId, so each resume reloads coupons and tags for the
        // same activity.
        loadData(mActivityId);
    }

    private void refreshProductView() {
        // On the first page the first three products fill the featured slots; the rest go to the grid
        int index = 0;
        if (mIndex == DEFAULT_PAGE) {
            // The format string is filled with the price and the old price of each slot.
            String moneyFormat = getString(R.string.repay_record_need_pay_money);
            // A slot whose item is missing from this page is hidden below, so it keeps no
            // product of an earlier tag.
            if (mProductDtos != null && mProductDtos.length > 0) {
                MallFullCutProductDto dto = mProductDtos[0];
                name1View.setText(dto.getProductName());
                name1View.setTag(dto);
                amount1View.setText(String.format(moneyFormat, dto.getPrice()));
                oldAmount1View.setText(String.format(moneyFormat, dto.getProductPrice()));
                Glide.with(this).load(dto.getImg()).apply(mOptions).into(image1View);
                index++;
            }

            if (mProductDtos != null && mProductDtos.length > 1) {
                MallFullCutProductDto dto = mProductDtos[1];
                name2View.setTag(dto);
                name2View.setText(dto.getProductName());
                amount2View.setText(String.format(moneyFormat, dto.getPrice()));
                oldAmount2View.setText(String.format(moneyFormat, dto.getProductPrice()));
                Glide.with(this).load(dto.getImg()).apply(mOptions).into(image2View);
                index++;
            }

            if (mProductDtos != null && mProductDtos.length > 2) {
                MallFullCutProductDto dto = mProductDtos[2];
                name3View.setTag(dto);
                name3View.setText(dto.getProductName());
                amount3View.setText(String.format(moneyFormat, dto.getPrice()));
                oldAmount3View.setText(String.format(moneyFormat, dto.getProductPrice()));
                Glide.with(this).load(dto.getImg()).apply(mOptions).into(image3View);
                index++;
            }
            // INVISIBLE hides an empty slot but keeps its place in the layout.
            getView().findViewById(R.id.btn_special1).setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
            getView().findViewById(R.id.btn_special2).setVisibility(index > 1 ? View.VISIBLE : View.INVISIBLE);
            getView().findViewById(R.id.btn_special3).setVisibility(index > 2 ? View.VISIBLE : View.INVISIBLE);
            // The grid is cleared only for a first page; later pages append.
            mSaleAdapter.clear();
        }
        // Advanced even when the reply is null, so the next pull-up asks for the following page.
        mIndex++;
        if (mProductDtos == null) {
            return;
        }
        if (mProductDtos.length > index) {
            // Each product is copied into the grid's item type, with specId stored as skuId and
            // productPrice as originalPrice.
            MallIndexProductDto[] childDto = new MallIndexProductDto[mProductDtos.length - index];
            for (int i = 0; i + index < mProductDtos.length; i++) {
                MallFullCutProductDto dto = mProductDtos[i + index];
                childDto[i] = new MallIndexProductDto();
                childDto[i].setId(dto.getId());
                childDto[i].setImg(dto.getImg());
                childDto[i].setName(dto.getProductName());
                childDto[i].setPrice(dto.getPrice());
                childDto[i].setSkuId(dto.getSpecId());
                childDto[i].setOriginalPrice(dto.getProductPrice());
            }
            mSaleAdapter.addAll(childDto);
        }
        // A page shorter than 11 turns off load-more. Selecting a tab sets PULL_FROM_END again.
        if (mProductDtos.length < DEFAULT_PAGE_NUM) {
            mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onFailure(String status, String message) {

    }

    /**
     * The claim reply triggers loadCoupons.
     */
    private void receiveCoupons(MallFullCutCouponsDetailDto mallFullCutCouponsDetailDto) {
        // The body carries the activity id and the claimed coupon's id.
        JSONObject object = new JSONObject();
        try {
            object.put("activityId", mActivityId);
            object.put("couponId", mallFullCutCouponsDetailDto.getId());
        } catch (Exception e) {
        }
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_RECEIVE_FULL_CUT_COUPONS, object);
    }

    private void loadCoupons() {
        JSONObject object = new JSONObject();
        try {
            object.put("activityId", mActivityId);
        } catch (Exception e) {
        }
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_FULL_CUT_COUPONS, object);
    }

    private void loadTags() {
        JSONObject object = new JSONObject();
        try {
            object.put("activityId", mActivityId);
        } catch (Exception e) {
        }
        listener.onPostHttp(HttpConstants.RequestCode.GET_MALL_FULL_CUT_TAGS, object);
    }

    private void loadProducts(MallFullCutTagDto mallFullCutTagDto) {
        // A null tag (no tab selected yet) sends nothing.
        if (mallFullCutTagDto == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("activityId", mActivityId);
            object.put("tagId", mallFullCutTagDto.getId());
            object.put("pageNo", mIndex);
            object.put("pageSize", DEFAULT_PAGE_NUM);
        } catch (Exception e) {
        }
        // The reply is matched to its request: one for a tag or page no longer awaited is dropped,
        // so quick tab switches never mix the products of two tags.
        final int page = mIndex;
        // Posted directly instead of through the listener, so this callback can check the reply
        // before use.
        HttpUtils.postAsync(RequestUrls.of(HttpConstants.RequestCode.GET_MALL_FULL_CUT_PRODUCTS), object, new OkhttpCallback() {
            @Override
            public void onResponse(String result) {
                // isAdded keeps a late reply from touching views after the fragment has been
                // detached.
                if (isAdded() && mallFullCutTagDto == mCurrentTag && page == mIndex) {
                    MallActivityReduceFragment.this.onResponse(HttpConstants.RequestCode.GET_MALL_FULL_CUT_PRODUCTS, result);
                }
            }
        });
    }

    public void loadData(String activityId) {
        // An empty id keeps the previous one, and with none stored nothing is loaded.
        if (!TextUtils.isEmpty(activityId)) {
            mActivityId = activityId;
        }
        if (TextUtils.isEmpty(mActivityId)) {
            return;
        }
        // Only coupons and tags are requested here; products follow the tab selection the tags
        // reply causes.
        loadCoupons();
        loadTags();
    }

    public void setActivityId(String activityId) {
        // Only stores the id; loading waits for loadData or onViewResume.
        mActivityId = activityId;
    }

    @Override
    public void onRefreshView() {
        // Returns either way; no refresh work is done.
        if (!isVisible()) {
            return;
        }
    }

}
