/*
 * Lets the user pick a credit amount and a loan purpose, then creates a credit draft for the
 * merchant order passed in as the "extra" serializable. The seek bar maps progress to an amount
 * between amountMin and amountMax and stores it in amountString. The purpose picker is filled from
 * the PLACE_FIND_ALL response into two parallel lists. Pressing apply sends GEN_CREDIT_DRAFT, and
 * its response stores the new order id in the cache and in the order info before the auth list
 * opens.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.bean.MerchantOrderInfo;
import com.ralteno.huolicard.bean.PlaceDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.authlist.AuthListActivity;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.util.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 立即申请
 */

public class LoanActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView tvAmount;
    private TextView tvAmountMin;
    private TextView tvAmountMax;
    private TextView tvTerm;
    /**
     * Set only by onProgressChanged and sent as creditAmount.
     */
    private String amountString;
    /**
     * Lower and upper bounds of the selectable amount in yuan; they are also shown as the range
     * labels.
     */
    private int amountMin = 2000;
    private int amountMax = 10000;

    private MerchantOrderInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        setTitle("立即申请");
        tvAmount = findViewById(R.id.activity_loan_amount);
        seekBar = findViewById(R.id.activity_loan_seek);
        tvAmountMin = findViewById(R.id.activity_loan_amount_min);
        tvAmountMax = findViewById(R.id.activity_loan_amount_max);
        tvTerm = findViewById(R.id.activity_loan_term);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.activity_loan_apply).setOnClickListener(this);
        tvPlace = findViewById(R.id.activity_loan_place);
        tvAmount.setText("¥" + amountMax);
        tvAmountMin.setText(amountMin + getString(R.string.string_yuan));
        tvAmountMax.setText(amountMax + getString(R.string.string_yuan));
        // The listener is registered above, so when this call changes the progress,
        // onProgressChanged runs with fromUser false and fills amountString before any touch.
        seekBar.setProgress(10000);
        if (getIntent().getExtras() != null) {
            // The apply request reads id, creditNo and borrowerId from this order info.
            info = (MerchantOrderInfo) getIntent().getExtras().getSerializable("extra");
        }
        pageName = "a_shenqingjiekuan";
        pgcls = "2";

        initPlace();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Multiplication happens before the integer division, so steps of 80 yuan survive:
        // progress 1 gives 2000 + 8000*1/100 = 2080, progress 50 gives 6000 and progress 100 gives
        // 10000.
        amountString = String.valueOf(amountMin + (amountMax - amountMin) * i/100);
        tvAmount.setText("¥" + amountString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private OptionsPickerView pvOptions1;
    /**
     * places holds the names shown in the picker, and placeDtoList holds the matching records at
     * the same index.
     */
    private List<String> places = new ArrayList<>();
    private List<PlaceDto> placeDtoList = new ArrayList<>();
    private TextView tvPlace;
    /**
     * Stays 0 until the user picks a purpose.
     */
    private int selectedPlaceId;
    private void initPlace() {
        pvOptions1 = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvPlace.setText(places.get(options1));
            // The same index into the parallel list gives the id that belongs to the chosen name.
            selectedPlaceId = placeDtoList.get(options1).getId();
            pvOptions1.dismissImmediately();
        })
                .setSubmitText("确认")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#FF5725"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFBFA"))//标题背景颜色
                .setTitleSize(50)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#666666"))//设置选中项文字颜色
                .setTextColorOut(Color.parseColor("#999999"))
                .setDividerColor(Color.parseColor("#F2F2F2"))
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原
                .setLineSpacingMultiplier(3.0f)
                .build();

        tvPlace.setOnClickListener(v -> {
            if (!pvOptions1.isShowing()) {
                pvOptions1.show();
            }
        });


        // The picker is built empty; setPicker fills it when the PLACE_FIND_ALL response arrives.
        getPlaces();
    }

    private void getPlaces() {
        onGetHttp(HttpConstants.RequestCode.PLACE_FIND_ALL);
    }

    @Override
    public <T> void onResponse(int what, T response) {
        super.onResponse(what, response);
        switch (what) {
            case HttpConstants.RequestCode.GEN_CREDIT_DRAFT:
                try {
                    String orderId = new JSONObject((String) response).optString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        CacheManager.getCache().setCurrentOrderId(orderId);
                        // The draft id is also written into the order info object.
                        info.setOrderId(orderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The auth list opens even when no order id came back or the body failed to parse.
                startActivity(new Intent(this, AuthListActivity.class));
                break;
            case HttpConstants.RequestCode.PLACE_FIND_ALL:
                Gson gson = new Gson();
                // The body must be a JSON array of places; both lists are cleared and refilled
                // together so their indexes stay aligned.
                List<PlaceDto> placeDtos = gson.fromJson((String) response, new TypeToken<List<PlaceDto>>() {
                }.getType());
                placeDtoList.clear();
                placeDtoList.addAll(placeDtos);
                places.clear();
                for (PlaceDto placeDto : placeDtoList) {
                    places.add(placeDto.getName());
                }
                pvOptions1.setPicker(places);
                break;
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_loan_apply:
                // The place text keeps this placeholder until a purpose is picked, so this check
                // blocks a submit without one.
                if ("请选择".equals(tvPlace.getText().toString())) {
                    showToast("请选择借款用途");
                    return;
                }
                Map<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("id", info.getId());
                bodyMap.put("creditNo", info.getCreditNo());
                bodyMap.put("borrowerId", info.getBorrowerId());
                bodyMap.put("channel", "1");
                bodyMap.put("creditAmount", amountString);
                // The purpose is sent both by its name and by the picked id.
                bodyMap.put("borrowUse", tvPlace.getText().toString());
                bodyMap.put("placeId", selectedPlaceId);
                onBodyHttp(HttpConstants.RequestCode.GEN_CREDIT_DRAFT, bodyMap);

            default:
                break;
        }
    }


    private class ServiceClickableSpan extends ClickableSpan {
        private String mUrl;
        private String text;
        private int start;
        private int end;

        public ClickableSpan setUrl(String url){
            mUrl = url;
            return this;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(LoanActivity.this, WebActivity.class);
            intent.putExtra("title", text);
            intent.putExtra("url", resetUrl(mUrl));
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LoanActivity.this, R.color.color_FF5725));
        }
    }

    private String resetUrl(String url) {
        if (url.contains("?")) {
            return url + "&" + "channelId=3"
                    + "&" + "terminalType=1" + "&" + "loginToken=" + Global.getUserToken();
        } else {
            return url + "?" + "channelId=3"
                    + "&" + "terminalType=1" + "&" + "loginToken=" + Global.getUserToken();
        }
    }

    @Override
    protected boolean toBehavior() {
        return true;
    }
}
