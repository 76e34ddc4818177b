/*
 * Shows a waiting screen after an audit submission while two main-thread timers run on one
 * Handler. One timer polls the credit info request every 5 s for the cached credit id. The reply
 * sets the status name, and for status "4" or "7" it stops both timers and swaps the spinning icon
 * for a result image. The other timer counts down from 59 once a second and, on reaching zero,
 * opens HomeActivity with intentType "goLoan". The home button and the left action bar button also
 * open HomeActivity this way, and onDestroy removes both timers.
 */
package com.ralteno.huolicard.ui.activity.authlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCheckingActivity extends BaseActivity {

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvTip2;
    private Animation animation;
    /**
     * Seconds left in the countdown: the first tick shows 58, and the 59th tick reaches 0 and
     * leaves the screen.
     */
    private int second = 59;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            second--;
            tvTip2.setText("审核大约需要" + second + "s，请您耐心等待！");
            if (second > 0) {
                // Removing before re-posting keeps at most one pending tick, so the countdown
                // cannot speed up.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                // Time is up with no final status, so the screen leaves for HomeActivity in the
                // same mode as the button.
                startActivity(new Intent(AuthCheckingActivity.this, HomeActivity.class)
                        .putExtra("intentType", "goLoan"));
                finish();
            }
        }
    };

    @Override
    protected boolean toBehavior() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_checking);
        initView();
    }

    public void initView() {
        initActionBar();
        setTitle("审核中");
        ivIcon = (ImageView) findViewById(R.id.activity_auth_checking_icon);
        tvName = (TextView) findViewById(R.id.activity_auth_checking_name);
        tvTip2 = (TextView) findViewById(R.id.activity_auth_checking_tip2);
        findViewById(R.id.btn_home).setOnClickListener(this);
        TextView tvTip = (TextView) findViewById(R.id.activity_auth_checking_tip);
        String tip = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        pageName = "a_shenhezhong";
        pgcls = "2";
        // The first poll runs right away. runnable is already assigned because field initializers
        // run at construction, before onCreate.
        handler.post(runnable);
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        ivIcon.startAnimation(animation);

        // Matches second's start value, so the text does not jump when the first tick shows 58.
        tvTip2.setText("审核大约需要59s，请您耐心等待！");
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public <T> void onResponse(int id, T data) {
        super.onResponse(id, data);
        switch (id) {
            // credit workflow status query
            case HttpConstants.RequestCode.CREDIT_CREDIT_INFO:
                // An empty reply is ignored, and polling continues on its own schedule.
                if (TextUtils.isEmpty((String) data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    tvName.setText(jsonObject.optString("statusName"));
                    // Only "4" and "7" stop the timers; any other status just updates the name,
                    // and the next poll comes 5 s later.
                    switch (jsonObject.optString("status")) {
                        // This changes only the button text; a click still runs the same
                        // HomeActivity launch in onClick.
                        case "4":
                            handler.removeCallbacks(runnable);
                            tvTip2.setText("您的申请已审核通过，请确认借款");
                            animation.reset();
                            ivIcon.clearAnimation();
                            ivIcon.setImageResource(R.drawable.pay_sucess);
                            ((TextView) findViewById(R.id.btn_home)).setText("确认借款");
                            handler.removeCallbacks(countdownRunnable);
                            break;
                        // The same stop as "4", but with the failure image, and the button text is
                        // left as it was.
                        case "7":
                            handler.removeCallbacks(runnable);
                            tvTip2.setText("请保持信用，30天后重试");
                            animation.reset();
                            ivIcon.clearAnimation();
                            ivIcon.setImageResource(R.drawable.pay_fail);
                            handler.removeCallbacks(countdownRunnable);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_home:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("intentType", "goLoan");
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onClickLeft() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("intentType", "goLoan");
        startActivity(intent);
        super.onClickLeft();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> map = new HashMap<>();
            map.put("creditId", CacheManager.getCache().getCreditId());
            onGetHttp(HttpConstants.RequestCode.CREDIT_CREDIT_INFO, map);
            // Re-posting from inside itself makes the poll repeat every 5 s until a final status
            // or onDestroy removes it.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, pending ticks would keep polling and could relaunch HomeActivity after the
        // screen is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(countdownRunnable);
    }
}
