/*
 * Shows a screen titled 分批还款记录 (batch repayment records) that only loads its layout and holds no
 * data or logic of its own.
 */
package com.ralteno.huolicard.module.extension;

import android.os.Bundle;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;

public class ExtensionRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_record);
        initActionBar();
        setTitle("分批还款记录");
    }
}
