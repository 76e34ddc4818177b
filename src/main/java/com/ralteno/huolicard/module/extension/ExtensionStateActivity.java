/*
 * Shows the outcome of an extension payment, chosen by the "success" intent extra. A non-empty
 * value shows the success text, whose link opens a dialog built from the day, date, cost and
 * amount extras. An empty or missing value shows a failure message built from the bankName and
 * endNo extras, whose link closes the screen. If the cache holds a service phone number, a tip
 * shows it and tapping the tip calls customer service. The back button starts HomeActivity.
 */
package com.ralteno.huolicard.module.extension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.util.ActivityJumper;
import com.ralteno.huolicard.util.CacheManager;

public class ExtensionStateActivity extends BaseActivity {

    private ImageView ivState;
    private TextView tvStateName, tvStateDetail, tvStateTip;
    public static final String SUCCESS = "success";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_state);
        initActionBar();
        setTitle(getString(R.string.string_to_extension));
        ivState = (ImageView) findViewById(R.id.activity_extension_state_icon);
        tvStateName = (TextView) findViewById(R.id.activity_extension_state_name);
        tvStateDetail = (TextView) findViewById(R.id.activity_extension_state_detail);
        tvStateTip = (TextView) findViewById(R.id.activity_extension_state_tip);
        tvStateTip.setOnClickListener(this);

        // If the number is missing or empty, the tip is hidden and so cannot be tapped.
        if (!TextUtils.isEmpty(CacheManager.getCache().getServiceTel())) {
            tvStateTip.setVisibility(View.VISIBLE);
            tvStateTip.setText(getString(R.string.string_extension_state_error_tip, CacheManager.getCache().getServiceTel()));
        } else {
            tvStateTip.setVisibility(View.GONE);
        }

        SpannableString span;
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // like "", so both cases show the failure text.
        if (TextUtils.isEmpty(getIntent().getStringExtra(SUCCESS))) {
            tvStateName.setText("展期失败");
            // A missing bankName or endNo extra is joined into the text as the word null, because
            // Java string concatenation prints null that way.
            span = new SpannableString("1.支付失败，可能因为您当前绑定的"
                    + getIntent().getStringExtra("bankName")
                    + "（尾号" + getIntent().getStringExtra("endNo") + "）卡内余额不足，或者未开通网银\n\n2.如果以上原因都不是，建议您尝试支付宝支付");
            // "支付宝支付" occurs only once, at the end of the message, so the link covers exactly
            // those last five characters.
            span.setSpan(this.span, span.toString().indexOf(
                    "支付宝支付"), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span = new SpannableString(getString(R.string.string_extension_state_tip));
        }
        tvStateDetail.setText(span);
        tvStateDetail.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.activity_extension_state_back).setOnClickListener(this);
    }

    /**
     * This is a field initializer, so it exists before onCreate uses it. Its onClick repeats the
     * same extra test as onCreate, so the link always matches the text shown.
     */
    private ClickableSpan span = new ClickableSpan() {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(ExtensionStateActivity.this, R.color.color_00C3F3));
        }

        @Override
        public void onClick(View widget) {
            if (TextUtils.isEmpty(getIntent().getStringExtra(SUCCESS))) {
                finish();
            } else {
                // The amount is placed into string_need_repay_amount before the dialog is shown;
                // the other three extras are passed as they arrived.
                showDialogExtension(getIntent().getStringExtra("day"), getIntent().getStringExtra("date"),
                        getIntent().getStringExtra("cost"), String.format(getString(R.string.string_need_repay_amount),
                                getIntent().getStringExtra("amount")));
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_extension_state_tip:
                ActivityJumper.toCallService(this);
                break;
            case R.id.activity_extension_state_back:
                // This starts HomeActivity without finishing this screen or setting intent flags.
                startActivity(new Intent(this, HomeActivity.class));
                break;
            default:
                break;
        }
    }
}
