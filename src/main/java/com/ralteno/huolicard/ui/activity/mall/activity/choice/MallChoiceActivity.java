/*
 * Hosts a MallActivityChoiceFragment declared in the layout at R.id.content and passes network
 * callbacks on to it after the base class sees them. Responses for GET_MALL_CHOICE_LIST are handed
 * over as strings, and every failure is forwarded whatever its request. The title comes from the
 * intent's title extra.
 */
package com.ralteno.huolicard.ui.activity.mall.activity.choice;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.fragment.mall.MallActivityChoiceFragment;

public class MallChoiceActivity extends RefreshActivity {

   private MallActivityChoiceFragment mChoiceFragment;

   @Override
   public void onResponse(int what, Object response) {
      super.onResponse(what, response);
      switch (what) {
         case HttpConstants.RequestCode.GET_MALL_CHOICE_LIST:
            // String.valueOf turns a null response into the text "null" instead of passing null.
            mChoiceFragment.onResponse(what, String.valueOf(response));
            break;
      }
   }

   @Override
   public void onFailure(String code, String msg) {
      super.onFailure(code, msg);
      mChoiceFragment.onFailure(code, msg);
   }

   @Override
   public void initViewContainer() {
      setContentView(R.layout.activity_mall_activity_choice);
   }

   @Override
   public void initView() {
      initActionBar();
      setTitle(getIntent().getStringExtra("title"));
      // The fragment is found rather than created, so it must be declared in
      // activity_mall_activity_choice. onResponse and onFailure rely on this field being set
      // before any callback arrives.
      mChoiceFragment = (MallActivityChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.content);
   }

   @Override
   public void onRefreshView() {

   }
}
