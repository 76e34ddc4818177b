/*
 * Hosts a MallActivityHotSaleFragment taken from the layout at R.id.content. After the base class
 * handles a response, it passes GET_MALL_HOT_SALE_LIST responses on to the fragment as the raw
 * object. The title comes from the intent's title extra.
 */
package com.ralteno.huolicard.ui.activity.mall.activity.hotsale;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.mall.MallActivityHotSaleFragment;

public class MallHotSaleActivity extends RefreshActivity {

   private MallActivityHotSaleFragment mHotSaleFragment;

   @Override
   public void initViewContainer() {
      setContentView(R.layout.activity_mall_hot_sale);
   }

   @Override
   public void onResponse(int what, Object response) {
      super.onResponse(what, response);
      switch (what) {
         case HttpConstants.RequestCode.GET_MALL_HOT_SALE_LIST:
            mHotSaleFragment.onHttpResponse(what, response);
            break;
      }
   }

   @Override
   public void initView() {
      initActionBar();
      setTitle(getIntent().getStringExtra("title"));
      // Looked up from the inflated layout, so this must run before onResponse can forward
      // anything.
      mHotSaleFragment = (MallActivityHotSaleFragment) getSupportFragmentManager().findFragmentById(R.id.content);
   }

   @Override
   public void onRefreshView() {

   }
}
