/*
 * Shows a screen of instalment goods, grouped by tags, in a paged list. On creation it sends a
 * GET_BANNER request, and its response sets the header image and picks the first tag. When there
 * is more than one tag, the response also builds one radio button per tag. loadData then requests
 * GET_LOAN_PRODUCT pages of 10 items for the current tag, and each response appends its items to
 * the list backing the adapter. The fields currentTag and currentIndex are the state that loadData
 * reads: a tab switch or a pull-down resets them, and a pull-up asks for the next page.
 */
package com.ralteno.huolicard.module.staginggoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.bumptech.glide.Glide;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.ActivityProductInfo;
import com.ralteno.huolicard.bean.InterestFreeDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.util.CollectionUtils;
import com.ralteno.huolicard.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StagingGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private View vScroll;//滚动控件
    private RadioGroup rg;
    private ImageView ivTop;//上方图片
    private PullToRefreshScrollView pullView;
    private ListView listView;//添加自定义layout显示商品
    private List<ActivityProductInfo> list = new ArrayList<>();
    private StagingGoodsAdapter adapter;
    private ImageView ivIcon;//当无数据时，显示
    private TextView tvTip;//同上
    private InterestFreeDto freeDto;
    /**
     * Id of the tag whose products are listed. It stays null until the GET_BANNER response
     * supplies a first tag, and loadData does nothing while it is empty.
     */
    private String currentTag;
    /**
     * 1-based number of the next page to request. It goes back to 1 whenever the list is cleared,
     * and it advances only when a page comes back non-empty.
     */
    private int currentIndex = 1;
    /**
     * True until the first checked-change event, so that the programmatic selection of the first
     * radio button is ignored.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_goods);
        onGetHttp(HttpConstants.RequestCode.GET_BANNER);
        setTitle("分期商品");
        vScroll = findViewById(R.id.staging_goods_scroll);
        rg = (RadioGroup) findViewById(R.id.staging_goods_rg);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Skips the first change, which comes from checking the first tag in the GET_BANNER
            // response; that response already sets the first tag and loads it, so acting here would
            // request the same page twice.
            if (isFirst) {
                isFirst = false;
                return;
            }
            if (freeDto != null && !CollectionUtils.isEmpty(freeDto.getTagList())) {
                // Turns the view id into the 1-based position of the checked button among the
                // group's children. For example, with three tags and the second button checked,
                // indexOfChild gives 1, so checkedId becomes 2 and tag index 1 is used.
                checkedId = group.indexOfChild(group.findViewById(checkedId)) + 1;
                // A position past the end of the tag list falls back to the last tag instead of
                // going out of range.
                if (checkedId > freeDto.getTagList().size()) {
                    currentTag = freeDto.getTagList().get(freeDto.getTagList().size() - 1).getId();
                } else {
                    currentTag = freeDto.getTagList().get(checkedId - 1).getId();
                }
                // A new tag starts from page 1 with an empty list, so items from the previous tag
                // are not mixed in.
                currentIndex = 1;
                list.clear();
                loadData();
            }
            isFirst = false;
        });

        ivTop = (ImageView) findViewById(R.id.staging_goods_top);
        pullView = (PullToRefreshScrollView) findViewById(R.id.staging_goods_pull);
        listView = (NoScrollListView) findViewById(R.id.staging_goods_list_view);
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed at once rather than when the response arrives.
                refreshView.onRefreshComplete();
                currentIndex = 1;
                list.clear();
                // The adapter is notified right after clearing, so the old items disappear before
                // the new page loads.
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.onRefreshComplete();
                // Requests page currentIndex. If the last page came back empty, the index was not
                // advanced, so the same page number is requested again.
                loadData();
            }
        });
        adapter = new StagingGoodsAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ivIcon = (ImageView) findViewById(R.id.staging_goods_icon);
        tvTip = (TextView) findViewById(R.id.staging_goods_tip);

    }

    private void loadData() {
        // Nothing is requested until a tag is known, i.e. before the GET_BANNER response or when it
        // carried no tags.
        if (TextUtils.isEmpty(currentTag)) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        // type is always sent as "2", and pageSize is fixed at 10.
        parameters.put("tagId", currentTag);
        parameters.put("type", "2");
        parameters.put("pageNo", currentIndex);
        parameters.put("pageSize", 10);
        onGetHttp(HttpConstants.RequestCode.GET_LOAN_PRODUCT, parameters);
    }

    @Override
    public <T> void onResponse(int requestId, T data) {
        super.onResponse(requestId, data);
        switch (requestId) {
            case HttpConstants.RequestCode.GET_BANNER:
                freeDto = LibGsonUtil.str2Obj((String) data, InterestFreeDto.class);
                if (!TextUtils.isEmpty(freeDto.getTitleImg())) {
                    Glide.with(this).load(freeDto.getTitleImg()).into(ivTop);
                }
                // Both a non-empty tag list and a non-null first tag are needed before any tag is
                // chosen. Without them, currentTag stays empty and no product request is made.
                if (!CollectionUtils.isEmpty(freeDto.getTagList()) && CollectionUtils.getFirstItem(freeDto.getTagList()) != null) {
                    // Radio buttons are built only for two or more tags. A single tag is loaded
                    // directly with no tab row and no checked-change event.
                    if (freeDto.getTagList().size() > 1) {
                        vScroll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < freeDto.getTagList().size(); i++) {
                            RadioButton rb = new RadioButton(this);
                            rb.setText(freeDto.getTagList().get(i).getTagName());
                            rb.setTextSize(14);
                            rb.setLines(1);
                            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_radio_button));
                            //去除原图样
                            rb.setButtonDrawable(null);
                            rb.setGravity(Gravity.CENTER);
                            //添加背景图
                            rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staging_goods_rb));
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            if (i != 0) {
                                //不是第一条加margin
                                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_30), 0, 0, 0);
                            }
                            rg.addView(rb, params);
                        }
                        //默认选中第一条
                        ((RadioButton) rg.getChildAt(0)).setChecked(true);
                    }
                    //设置当前tag
                    currentTag = CollectionUtils.getFirstItem(freeDto.getTagList()).getId();
                    // Loads page 1 of the first tag. Checking the first button above is ignored by
                    // the listener, so this is the only request for it.
                    loadData();
                }
                break;
            case HttpConstants.RequestCode.GET_LOAN_PRODUCT:
                ActivityProductInfo[] infos = LibGsonUtil.str2Obj((String) data, ActivityProductInfo[].class);
                // An empty or missing result leaves both the list and currentIndex as they were.
                if (infos != null && infos.length > 0) {
                    list.addAll(Arrays.asList(infos));
                    currentIndex++;
                }
                adapter.notifyDataSetChanged();
                // The empty-state icon and tip replace the list only when no items have been
                // loaded at all for the current tag, not when just one page is empty.
                if (CollectionUtils.isEmpty(list)) {
                    //显示为空时的提示
                    listView.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(StagingGoodsActivity.this, MallDetailsWebActivity.class);
        // The detail URL is the base H5 address followed by the tapped item's skuId, and position
        // is used as a direct index into list.
        intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS_NEW + list.get(position).getSkuId());
        intent.putExtra("isCredit", true);
        startActivity(intent);
    }
}
