/*
 * Shows the privacy policy screen by inflating activity_privacy and setting a fixed title for it.
 */
package com.ralteno.huolicard.ui.activity.login;

import android.os.Bundle;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_privacy);
      setTitle("火力卡隐私政策");
   }
}
