/*
 * Holds a payment whose result is still pending. initViewContainer reads the order number,
 * transaction id, channel and source from the intent. The channel defaults to the Mall ordinal and
 * chooses both the submit label and the result codes sent back on leaving. Cancelling sends a
 * GET_MALL_PAY_CANCEL request with the two ids, and onResponse closes the screen with a result
 * picked from the returned status.
 */
package com.ralteno.huolicard.ui.activity.mall.pay.result.proccessing;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.PayLogDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.RefreshActivity;
import com.ralteno.huolicard.ui.activity.mall.pay.OnlinePayActivity;
import com.ralteno.huolicard.util.ActivityJumper;
import com.ralteno.huolicard.util.CacheManager;

import org.json.JSONObject;

/**
 * Shown while a payment's outcome is pending. From here the user can leave, call service, or
 * cancel the payment.
 */
public class PayResultActivity extends RefreshActivity {

    private TextView mSubmitBtn;
    private TextView mRepayBtn;
    private TextView mNoticeTextView;

    private String mOrderNo;
    private String mTransId;
    private int mChannel;
    /**
     * Read from the "from_mine" extra; any non-empty value makes a successful cancel return
     * RESULT_OK.
     */
    private String mSource;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_mall_pay_processing);
        mOrderNo = getIntent().getStringExtra("order_no");
        mTransId = getIntent().getStringExtra("trans_id");
        mChannel = getIntent().getIntExtra("channel", OnlinePayActivity.Channel.Mall.ordinal());
        mSource = getIntent().getStringExtra("from_mine");
    }

    @Override
    public void initView() {
        initActionBar();
        setTitle(getString(R.string.mall_pay_result_processing_activity_title));
        mSubmitBtn = (TextView) findViewById(R.id.btn_submit);
        mNoticeTextView = (TextView) findViewById(R.id.text_notice);
        mSubmitBtn.setOnClickListener(this);

        // One color span object serves both the notice text and the repay label below.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF5725));
        // The call-service row shows only when a service phone number is cached, and its notice
        // text is colored from character 18 to the end.
        if (!TextUtils.isEmpty(CacheManager.getCache().getServiceTel())) {
            findViewById(R.id.ll_call_service).setVisibility(View.VISIBLE);
            String text = getString(R.string.mall_pay_result_processing_activity_label, CacheManager.getCache().getServiceTel());
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(colorSpan, 18, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNoticeTextView.setText(spannableString);
        } else {
            findViewById(R.id.ll_call_service).setVisibility(View.GONE);
        }
        mNoticeTextView.setOnClickListener(this);
        mNoticeTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mRepayBtn = (TextView) findViewById(R.id.btn_repay);
        mRepayBtn.setOnClickListener(this);
        String text = getString(R.string.mall_payment_label_repay_text);
        SpannableString str = new SpannableString(text);
        // The repay label is colored from its second character on, so the first one keeps the
        // default color.
        str.setSpan(colorSpan, 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRepayBtn.setText(str);
        mRepayBtn.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onClickLeft() {
        // The back arrow returns 8 for the Mall channel and 9 for any other, unlike the submit
        // button, which returns 7 for Mall.
        if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
            setResult(8);
        } else {
            setResult(9);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_notice:
                ActivityJumper.toCallService(this);
                break;
            case R.id.btn_submit:
                // Submit returns 7 for Mall, while other channels get 9, the same code as backing
                // out.
                if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
                    setResult(7);
                } else {
                    setResult(9);
                }
                finish();
                break;
            case R.id.btn_repay: {
                onCancelPay();
                break;
            }
            // The contact button and the notice text both open the call service screen.
            case R.id.btn_contact:
                ActivityJumper.toCallService(this);
                break;
        }
    }

    @Override
    public void onResponse(int what, Object object) {
        super.onResponse(what, object);
        switch (what) {
            case HttpConstants.RequestCode.GET_MALL_PAY_CANCEL:
                // An unparseable body or a missing status leaves the screen open with nothing
                // changed.
                PayLogDto dto = LibGsonUtil.str2Obj(String.valueOf(object), PayLogDto.class);
                if (dto == null || TextUtils.isEmpty(dto.getStatus())) {
                    return;
                }
                // Status "3" ends with result 9. Any other status counts as cancelled: it shows a
                // toast and returns RESULT_OK only when the screen was opened with a source value,
                // otherwise no result is set.
                if (dto.getStatus().equals("3")) {
                    setResult(9);
                    finish();
                } else {
                    showToast(getString(R.string.string_cancel_order_success));
                    if (!TextUtils.isEmpty(mSource)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    private void onCancelPay() {
        JSONObject params = new JSONObject();
        // org.json drops a key whose value is null, so a missing id is simply left out of the
        // request.
        try {
            params.put("transId", mTransId);
            params.put("orderNo", mOrderNo);
        } catch (Exception e) {
        }
        onGetHttp(HttpConstants.RequestCode.GET_MALL_PAY_CANCEL, params);
    }

    @Override
    public void onRefreshView() {
        // Mall payments get a fixed literal label, and other channels get the back-home string.
        if (mChannel == OnlinePayActivity.Channel.Mall.ordinal()) {
            mSubmitBtn.setText("完成支付");
        } else {
            mSubmitBtn.setText(getString(R.string.payment_back_home));
        }
    }
}
