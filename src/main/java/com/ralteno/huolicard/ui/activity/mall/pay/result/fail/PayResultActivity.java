/*
 * Shows a failed mall payment, taking the error text and the order number from the launching
 * intent's "data" and "order_no" extras. The submit button just closes the screen. onRefreshView
 * writes into the two text views that initView looks up, so it needs initView to have run first.
 */
package com.ralteno.huolicard.ui.activity.mall.pay.result.fail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.RefreshActivity;

public class PayResultActivity extends RefreshActivity {

    private TextView mErrorMsg;
    private TextView mOrderNoView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_pay_fail);
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.mall_pay_result_fail_activity_title));
        findViewById(R.id.btn_submit).setOnClickListener(this);

        mOrderNoView = (TextView) findViewById(R.id.text_order_no);
        mErrorMsg = (TextView) findViewById(R.id.text_error);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                finish();
                break;
        }
    }

    @Override
    public void onRefreshView() {
        // Without a "data" extra, the layout's own error text stays in place.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            mErrorMsg.setText(data);
        }
        String orderNo = getIntent().getStringExtra("order_no");
        mOrderNoView.setText(orderNo);
    }
}
