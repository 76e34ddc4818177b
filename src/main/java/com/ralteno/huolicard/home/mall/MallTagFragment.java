/*
 * Shows one tag's products in a grid and opens a product's detail web page when a cell is tapped.
 * onCreate reads the tag id and index back from the arguments and builds a single list that both
 * this fragment and the adapter hold. onCreateView registers the inflated view with the pager at
 * its index, binds the grid and asks the fragment's listener for the page that currentIndex names.
 * onResponse takes the tag-product reply, parses it as a JSON array, appends it to the shared
 * list, refreshes the adapter and moves the page number on.
 */
package com.ralteno.huolicard.home.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseFragment;
import com.ralteno.huolicard.bean.TagProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.widget.CommonGridView;
import com.ralteno.huolicard.widget.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid page listing one tag's products, loaded 10 per page. The tag id and index come from the
 * arguments, which the constructor sets.
 */
public class MallTagFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_INDEX = "index";
    private String mParam1;
    private String mParam2;

    private CommonGridView gridView;
    private TagProductAdapter adapter;
    private List<TagProductDto> tagProductDtos;

    /**
     * Page number sent as pageNo. It starts at 1 and rises by one only after a reply that holds at
     * least one product, so an empty or unparsable reply leaves it where it was.
     */
    private int currentIndex = 1;

    private ViewPagerForScrollView pager;
    /**
     * Slot in the pager under which the inflated view is registered; 0 unless the constructor or
     * the arguments give another value.
     */
    private int index = 0;

    /**
     * The system's constructor when it recreates the page; the tag id and index come back from the
     * arguments, and the pager is the container the page is put in.
     */
    public MallTagFragment() {
    }

    /**
     * The pager reference is not put in the arguments, so a page rebuilt through the empty
     * constructor has no pager and picks one up from the container in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public MallTagFragment(ViewPagerForScrollView sv, String id, int index) {
        this.pager = sv;
        // Kept in the arguments too, which onCreate reads, so a recreated page has them.
        this.mParam1 = id;
        this.index = index;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putInt(ARG_INDEX, index);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // The constructor shown puts no ARG_PARAM2, so with those arguments this reads null.
            mParam2 = getArguments().getString(ARG_PARAM2);
            index = getArguments().getInt(ARG_INDEX);
        }
        tagProductDtos = new ArrayList<>();

        // The adapter is given this same list object, so products that onResponse appends show in
        // the grid once notifyDataSetChanged runs, with no new list handed over.
        adapter = new TagProductAdapter(getContext(), tagProductDtos);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mall_tag, container, false);
        // The pager is null after the page is rebuilt through the empty constructor. The parent
        // container is then cast instead, and the cast throws ClassCastException unless that
        // container is a ViewPagerForScrollView.
        if (pager == null) {
            pager = (ViewPagerForScrollView) container;
        }
        pager.setObjectForPosition(view, index);

        gridView = (CommonGridView) view.findViewById(R.id.mall_tag_grid_view);
        gridView.setOnItemClickListener(this);

        gridView.setAdapter(adapter);

        // Requests whatever page currentIndex names: 1 on first creation, and later values if the
        // view is created again, because the list and the counter live from onCreate onward.
        loadData();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
        // The grid position indexes straight into the adapter's backing list, so cell order and
        // list order match. The URL is the mall detail base with the product's SKU id appended.
        intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + tagProductDtos.get(position).getSkuId());
        startActivity(intent);
    }

    public void onResponse(int what, String data) {
        switch (what) {
            // Only the tag-product request code is handled; replies with any other code fall
            // through and change nothing.
            case HttpConstants.RequestCode.MALL_TAG_PRODUCT:
                if (!TextUtils.isEmpty(data)) {
                    TagProductDto[] dtos = LibGsonUtil.str2Obj(data, TagProductDto[].class);
                    if (dtos != null && dtos.length > 0) {
                        tagProductDtos.addAll(Arrays.asList(dtos));
                        adapter.notifyDataSetChanged();
                        // Example: on a first reply of 10 products the list grows from 0 to 10 and
                        // currentIndex goes from 1 to 2.
                        currentIndex++;
                    }
                }
                break;
        }
    }

    /**
     * 获取列表数据
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", mParam1);
        params.put("pageNo", currentIndex);
        // The page size is fixed at 10. With currentIndex at 3 this asks for items 21 to 30 of the
        // tag.
        params.put("pageSize", 10);
        listener.onGetHttp(HttpConstants.RequestCode.MALL_TAG_PRODUCT, params);
    }

}
