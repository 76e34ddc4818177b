/*
 * Browses mall categories in two lists: a RecyclerView of top-level categories and a ListView of
 * the selected category's children, which has a banner header. initView builds both lists and
 * requests the category tree. onResponse stores the tree's children in mTotalTrees and calls
 * onRefreshView, which fills the top list and selects its first entry. Selecting a top entry
 * clears the child list, shows or hides the banner for that entry, and adds its children after a
 * 50 ms delay behind a loading dialog. Each onResume also requests the cart count, which updates
 * the header's badge and query text.
 */
package com.ralteno.huolicard.ui.activity.mall.type;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MallTypeTreeDto;
import com.ralteno.huolicard.bean.ProCategoryActivityDto;
import com.ralteno.huolicard.bean.ShoppingCartNumInfo;
import com.ralteno.huolicard.callback.RecyclerItemClickListener;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.ralteno.huolicard.ui.adapter.MallTopTypeListAdapter;
import com.ralteno.huolicard.ui.adapter.MallTypeAdapter;
import com.ralteno.huolicard.ui.view.MallShoppingHeader;
import com.ralteno.huolicard.view.LoadingHelperView;

public class MallTypesActivity extends RefreshActivity {

    private MallShoppingHeader mShoppingHeader;
    /**
     * Children of the root node returned for GET_MALL_TREE; null until that response arrives.
     */
    private MallTypeTreeDto[] mTotalTrees;

    /**
     * Main-looper handler, so the delayed child fill in onTopTypeClick changes the adapter on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ImageView mBannerView;
    private ListView mSubTypeContainer;

    private MallTopTypeListAdapter mTopTypeAdapter;
    private MallTypeAdapter mTypeAdapter;

    private LoadingHelperView mLoadingHelperView;

    /**
     * Shared by every banner load; the placeholder is set in initView before loadData, so it is in
     * place before any category is selected.
     */
    private RequestOptions mRequestOptions = new RequestOptions();

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_types);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.types_activity_title));
        mShoppingHeader = (MallShoppingHeader) findViewById(R.id.header_shopping);
        mShoppingHeader.setBackgroundColor(Color.WHITE);
        mShoppingHeader.showBackBtn();

        mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
        mLoadingHelperView.showContent();

        mSubTypeContainer = (ListView) findViewById(R.id.sub_types);

        // Inflated with no parent and added as a header before setAdapter, because older Android
        // ListView releases reject headers added after an adapter is set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_mall_type_banner, null);
        mBannerView = (ImageView) headerView.findViewById(R.id.banner);
        mSubTypeContainer.addHeaderView(headerView);

        mTypeAdapter = new MallTypeAdapter(this);
        mSubTypeContainer.setAdapter(mTypeAdapter);

        RecyclerView typeList = (RecyclerView) findViewById(R.id.types_list);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        mTopTypeAdapter = new MallTopTypeListAdapter(this);
        typeList.setAdapter(mTopTypeAdapter);

        // 添加点击事件
        typeList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onTopTypeClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        mRequestOptions.placeholder(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_banner_default)));

        // Runs last, because the response fills the adapters created above.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count every time the screen comes back to the foreground, not only on
        // first creation.
        loadShoppingCartNum();
    }

    private void loadShoppingCartNum() {
        onPostHttp(HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The result arrives in onResponse under GET_MALL_TREE.
        onGetHttp(HttpConstants.RequestCode.GET_MALL_TREE);
    }

    @Override
    public void onResponse(int requestId, Object result) {
        super.onResponse(requestId, result);
        switch (requestId) {
            case HttpConstants.RequestCode.GET_MALL_TREE:
                // instanceof already rules out null, and a result of any other type is ignored, so
                // the lists stay empty.
                if (result != null && result instanceof MallTypeTreeDto) {
                    mTotalTrees = ((MallTypeTreeDto) result).getChildren();
                    onRefreshView();
                }
                break;
            case HttpConstants.RequestCode.GET_MALL_GET_SHOPPING_CART_NUM:
                if (result != null) {
                    // The result is parsed from its string form. The count goes to the header
                    // badge and the search value goes to its query text.
                    ShoppingCartNumInfo info = LibGsonUtil.str2Obj(String.valueOf(result), ShoppingCartNumInfo.class);
                    mShoppingHeader.setNum(info.getCount());
                    mShoppingHeader.setQueryText(info.getSearch());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 一级类型点击的响应事件
     *
     * @param position
     */
    private void onTopTypeClick(int position) {
        MallTypeTreeDto typeTreeDto = mTopTypeAdapter.getItem(position);
        // Marks the tapped row as selected in the top list before the child list is rebuilt.
        mTopTypeAdapter.selectItem(position);

        // Clears the old children immediately, so they do not stay visible during the 50 ms delay
        // below.
        mTypeAdapter.clear();


        ProCategoryActivityDto activityDto = typeTreeDto.getCategoryActivityDto();

        if (activityDto == null || TextUtils.isEmpty(activityDto.getImage())) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            Glide.with(this).load(activityDto.getImage()).apply(mRequestOptions).into(mBannerView);
        }

        // Set even when the banner is hidden. The listener captures this entry's activityDto and
        // opens MallHotActivity with its id and name, or does nothing when the entry has no
        // activity.
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityDto == null) {
                    return;
                }
                Intent intent = new Intent(MallTypesActivity.this, MallHotActivity.class);
                // If a MallHotActivity is already in the task, the activities above it are cleared
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("activityId", activityDto.getId());
                intent.putExtra("title", activityDto.getName());
                startActivity(intent);
            }
        });

        // With no children the method returns after handling the banner, leaving the child list
        // empty and showing no loading dialog.
        if (typeTreeDto.getChildren() == null || typeTreeDto.getChildren().length == 0) {
            return;
        }
        // 启动延迟加载操作
        showLoadingDialog();
        // The children are read again inside the runnable. The dialog is dismissed whether or not
        // anything was added.
        mHandler.postDelayed(() -> {
            MallTypeTreeDto[] childTypes = typeTreeDto.getChildren();
            if (childTypes != null && childTypes.length > 0) {
                mTypeAdapter.addAll(childTypes);
            }
            dismissLoadingDialog();
        }, 50);

    }

    @Override
    public void onRefreshView() {
        // An empty or missing tree leaves the top list empty, and no entry is selected.
        if (mTotalTrees == null || mTotalTrees.length == 0) {
            return;
        }
        mTopTypeAdapter.addDatas(mTotalTrees);
        // Selects the first top-level entry, so the child list and banner are filled without a
        // tap.
        onTopTypeClick(0);
    }
}
