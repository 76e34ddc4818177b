/*
 * Builds a mall activity page as a two-column pull-to-refresh grid whose header holds an
 * auto-scrolling banner, a page indicator and a scrollable tab row. The grid is filled through a
 * MallIndexHotSaleAdapter using the cell_mall_index_intro layout. Banner pages come from a
 * JSONArray given to handleBannerInfo. The activity registers itself as the banner's page listener
 * so that it can move the indicator to each selected page.
 */
package com.ralteno.huolicard.ui.activity.mall.activity.normal;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.adapter.MallIndexHotSaleAdapter;
import com.ralteno.huolicard.view.LoadingHelperView;
import com.ralteno.huolicard.widget.AutoViewPager;
import com.ralteno.huolicard.widget.IndicatorView;
import com.ralteno.huolicard.widget.PullToRefreshHeaderGridView;
import com.ralteno.huolicard.widget.adapter.AutoPagerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;

/**
 * 商城一般活动首页
 */
public class MallActivityNormalActivity extends RefreshActivity implements ViewPager.OnPageChangeListener {
   private LoadingHelperView mLoadingHelperView;
   private PullToRefreshHeaderGridView mRefreshGridView;
   private MallIndexHotSaleAdapter mSaleAdapter;
   private AutoViewPager mBannerView;
   private AutoPagerAdapter adapter;
   private IndicatorView indicatorView;
   private TabLayout mTagTabLayout;

   @Override
   public void initViewContainer() {
      setContentView(R.layout.activity_mall_activity_normal);
   }

   @Override
   public void initView() {
      initActionBar();
      mLoadingHelperView = (LoadingHelperView) findViewById(R.id.view_loading_helper);
      // The content view is shown at once instead of a loading state.
      mLoadingHelperView.showContent();
      mRefreshGridView = (PullToRefreshHeaderGridView) findViewById(R.id.content);
      // Mode.BOTH enables both pull-down and pull-up gestures on the grid.
      mRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
      mRefreshGridView.getRefreshableView().setNumColumns(2);
      // One dp_10 dimension is used for both horizontal and vertical spacing, so the gap is the
      // same between columns and between rows.
      int margin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
      mRefreshGridView.getRefreshableView().setHorizontalSpacing(margin);
      mRefreshGridView.getRefreshableView().setVerticalSpacing(margin);
      // The header is inflated without a parent and added to the grid, so the banner, indicator
      // and tabs scroll together with the grid items.
      View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_mall_activity_normal, null);
      mRefreshGridView.getRefreshableView().addHeaderView(headerView);
      mBannerView = (AutoViewPager) headerView.findViewById(R.id.banner_view);
      // The activity listens to banner page changes so that onPageSelected can keep the indicator
      // in step.
      mBannerView.addOnPageChangeListener(this);
      indicatorView = (IndicatorView) headerView.findViewById(R.id.fragment_loan_indicator);
      mTagTabLayout = (TabLayout) headerView.findViewById(R.id.tags);
      // Scrollable mode lets the tab row hold more tags than fit across the screen.
      mTagTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      mTagTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {

         }

         @Override
         public void onTabReselected(TabLayout.Tab tab) {

         }
      });
      mSaleAdapter = new MallIndexHotSaleAdapter(this, R.layout.cell_mall_index_intro);
      mRefreshGridView.setAdapter(mSaleAdapter);
   }

   @Override
   public void onRefreshView() {

   }

   /**
    * Creates a new pager adapter from the array on each call, attaches it to the banner, and sizes
    * the indicator to match.
    */
   private void handleBannerInfo(JSONArray array) {
      adapter = new AutoPagerAdapter(this, array);
      adapter.setOnClickListener(new AutoPagerAdapter.OnItemClickListener() {
         @Override
         public void onClick(int position) {
            String redirectUrl = adapter.getRedirectUrl(position);
            adapter.getRedirectTitle(position);
            if (TextUtils.isEmpty(redirectUrl)) {
               return;
            }
         }
      });
      adapter.init(mBannerView);
      // One indicator mark per array entry; for example, a three-entry array gives three marks,
      // indexed 0 to 2 by onPageSelected.
      indicatorView.setCount(array.length());
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

   }

   @Override
   public void onPageSelected(int position) {
      // The selected page position is passed unchanged to the indicator as its selected index.
      indicatorView.setSelectedIndex(position);
   }

   @Override
   public void onPageScrollStateChanged(int state) {

   }
}
