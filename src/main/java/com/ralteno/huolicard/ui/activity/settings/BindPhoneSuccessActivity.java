/*
 * Performs the phone binding and shows its progress. On creation it starts a spinning image and a
 * percentage counter, then sends the BIND_PHONE request built from the phone and code extras. The
 * request's success or failure hides the loading overlay, and failure also swaps in a failure icon
 * and text. The action button opens HomeActivity with intentType goLoan.
 */
package com.ralteno.huolicard.ui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：绑定成功
 */

public class BindPhoneSuccessActivity extends BaseActivity {

    private RelativeLayout rlLoading;
    private TextView tvLoading;
    private ImageView ivLoading;
    private ImageView ivResult;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_success);
        setTitle(getString(R.string.bind_phone));
        findViewById(R.id.activity_bind_phone_success_action)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(BindPhoneSuccessActivity.this, HomeActivity.class);
                        i.putExtra("intentType", "goLoan");
                        startActivity(i);
                    }
                });

        rlLoading = findViewById(R.id.activity_bind_phone_success_loading);
        ivLoading = findViewById(R.id.activity_bind_phone_success_loading_iv);
        tvLoading = findViewById(R.id.activity_bind_phone_success_loading_value);
        ivResult = findViewById(R.id.activity_bind_phone_success_result_iv);
        tvResult = findViewById(R.id.activity_bind_phone_success_result_value);
        // Linear interpolation keeps the loading image turning at a steady rate.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_bind_phone);
        operatingAnim.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(operatingAnim);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 50);

        Map<String, Object> map = new HashMap<>();
        // These extras come from BindPhoneActivity's confirmation step.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("code", getIntent().getStringExtra("code"));
        onPostHttp(HttpConstants.RequestCode.BIND_PHONE, map);
        dismissDialog();
    }

    /**
     * Last percentage shown by the counter. It stops at 99, so only the response can show 100%.
     */
    private int count = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Adds one per 50 ms tick, so 1% to 99% takes about 99 × 50 ms ≈ 5 s; the count then waits at
     * 99 if no response has come.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count >= 99) {
                handler.removeCallbacks(runnable);
            } else {
                count += 1;
                tvLoading.setText(count + "%");
                handler.postDelayed(runnable, 50);
            }
        }
    };

    @Override
    public <T> void onResponse(int httpTag, T json) {
        super.onResponse(httpTag, json);
        if (httpTag == HttpConstants.RequestCode.BIND_PHONE) {
            // On success only the overlay goes away; the result icon and text keep their initial
            // content.
            tvLoading.setText("100%");
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String errCode, String message) {
        super.onFailure(errCode, message);
        tvLoading.setText("100%");
        rlLoading.setVisibility(View.GONE);
        // Failure replaces the result icon and text, which success leaves unchanged.
        ivResult.setImageResource(R.drawable.defeat_icon);
        tvResult.setText("绑定失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the counter so no tick runs on a destroyed screen.
        handler.removeCallbacks(runnable);
    }
}
