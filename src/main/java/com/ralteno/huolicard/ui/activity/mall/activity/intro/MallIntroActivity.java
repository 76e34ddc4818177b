/*
 * Hosts a MallActivityIntroFragment taken from the layout at R.id.content. After the base class
 * handles a response, it forwards GET_MALL_INTRO_LIST responses to the fragment. The screen title
 * comes from the intent, with a default when none is given.
 */
package com.ralteno.huolicard.ui.activity.mall.activity.intro;

import android.text.TextUtils;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.mall.MallActivityIntroFragment;

public class MallIntroActivity extends RefreshActivity {

   private MallActivityIntroFragment mIntroFragment;

   @Override
   public void initViewContainer() {
      setContentView(R.layout.activity_mall_intro);
   }

   @Override
   public void initView() {
      initActionBar();
      String title = getIntent().getStringExtra("title");
      // A missing or empty title extra falls back to the recommended_for_you string resource.
      setTitle(TextUtils.isEmpty(title) ? getString(R.string.recommended_for_you) : title);
      // The fragment comes from the layout rather than being created here, and onResponse needs it
      // set before the first callback.
      mIntroFragment = (MallActivityIntroFragment) getSupportFragmentManager().findFragmentById(R.id.content);
   }

   @Override
   public void onResponse(int what, Object response) {
      super.onResponse(what, response);
      switch (what) {
         case HttpConstants.RequestCode.GET_MALL_INTRO_LIST:
            // The raw response is handed to the fragment unchanged.
            mIntroFragment.onHttpResponse(what, response);
            break;
      }

   }

   @Override
   public void onRefreshView() {

   }
}
