/*
 * Confirms a successful payment using the PayLogDto passed as the "data" extra, showing its
 * amount, order number, trade time and a pay method label. The channel extra, defaulting to Mall,
 * picks the submit label and the result codes sent back.
 */
package com.ralteno.huolicard.ui.activity.mall.pay.result.success;

import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.PayLogDto;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.mall.pay.OnlinePayActivity;
import com.ralteno.huolicard.util.CommonUtil;

public class PayResultActivity extends RefreshActivity {

    private PayLogDto mPayLogDto;
    private TextView mAmountView;
    private TextView mOrderNoView;
    private TextView mPayMethodView;
    private TextView mSubmitView;
    private int mChannel;
    private TextView mOrderTimeView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_pay_success);
        mPayLogDto = (PayLogDto) getIntent().getSerializableExtra("data");
        mChannel = getIntent().getIntExtra("channel", OnlinePayActivity.Channel.Mall.ordinal());
        if (mPayLogDto == null) {
            // finish only marks the screen to close, so the later setup still runs; that is why
            // onRefreshView checks the dto for null again.
            finish();
        }
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.mall_pay_result_success_activity_title));
        mAmountView = (TextView) findViewById(R.id.text_pay_amount);
        mOrderNoView = (TextView) findViewById(R.id.text_pay_no);
        mPayMethodView = (TextView) findViewById(R.id.text_pay_method);
        mOrderTimeView = (TextView) findViewById(R.id.text_order_time);
        mSubmitView = (TextView) findViewById(R.id.btn_submit);
        mSubmitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
                    // Submit returns 7 for Mall and 6 for other channels, while the back arrow
                    // returns 8 or 9.
                    setResult(7);
                } else {
                    setResult(6);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onClickLeft() {
        if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
            setResult(8);
        } else {
            setResult(9);
        }
        finish();
    }

    @Override
    public void onRefreshView() {
        // The submit label is set before the null check, so it is right even without a dto.
        if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
            mSubmitView.setText(getString(R.string.payment_check_order));
        } else {
            mSubmitView.setText(getString(R.string.string_take_money));
        }
        if (mPayLogDto == null) {
            return;
        }
        // The amount is shown followed by the yuan unit string.
        mAmountView.setText(mPayLogDto.getTransAmount() + getString(R.string.string_yuan));
        mOrderNoView.setText(mPayLogDto.getOrderNo());

        String[] types = getResources().getStringArray(R.array.array_mall_pay_type);
        // The first entry of the pay type array is shown whatever the dto holds.
        mPayMethodView.setText(types[0]);
        mOrderTimeView.setText(CommonUtil.getFormatTimeStr(mPayLogDto.getTradeDate()));
    }
}
