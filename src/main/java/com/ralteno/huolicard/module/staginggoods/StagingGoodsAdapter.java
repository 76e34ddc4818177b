package com.ralteno.huolicard.module.staginggoods;

import android.content.Context;

import com.ralteno.huolicard.bean.ActivityProductInfo;
import com.ralteno.huolicard.module.shoppingcart.ProductRecommendAdapter;

import java.util.List;

/**
 * The instalment goods: picture, name and price. The list is the caller's, shown as it changes.
 */
public class StagingGoodsAdapter extends ProductRecommendAdapter {

    public StagingGoodsAdapter(Context context, List<ActivityProductInfo> list) {
        super(context, list);
    }
}
