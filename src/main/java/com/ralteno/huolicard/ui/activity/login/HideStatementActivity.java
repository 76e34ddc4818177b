/*
 * Before the user can go on, the screen fetches the protocol list with appId "6" and type "12" and
 * puts the first entry's name into the details link. Tapping that link opens the entry's URL in
 * WebActivity with terminalType=1 appended. Disagreeing only opens a confirmation dialog. Every
 * click arrives through onClick, and both server replies arrive through onResponse, keyed by
 * request code.
 */
package com.ralteno.huolicard.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.callback.OnViewDelayClickListener;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.web.WebActivity;
import com.ralteno.huolicard.ui.dialog.CommonDialog;
import com.ralteno.huolicard.ui.fragment.login.sms.ProtocolBean;
import com.ralteno.huolicard.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Privacy statement screen. Agreeing posts POST_AGREE_PROTOCOL, clears the first-login flag in the cache
 * and opens HomeActivity. Back does not leave this screen.
 */
public class HideStatementActivity extends BaseActivity {
    TextView mStatementPrivate;
    /**
     * Null until GET_PROTOCOL answers; a link tap before then, or with an empty list, does
     * nothing.
     */
    ProtocolBean[] dtos;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_statement);
        mStatementPrivate = findViewById(R.id.hide_statement_private_tv);
        initActionBar();
        initData();
        initListener();
    }

    private void initData() {
        hideLeft();
        hideLine();
        setTitle(getString(R.string.hide_statement_title));
        TextView hideTip = findViewById(R.id.hide_statement_tip);

        final SpannableStringBuilder sp = new SpannableStringBuilder(getString(R.string.hide_statement));
        //第二个参数0,2表示的是需要更改样式的文字字符串的下标[0,2)
        //在0-2之间的文字显示我们更改后的样式
        sp.setSpan(new ForegroundColorSpan(0), 0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hideTip.setText(sp);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", "6");
        params.put("type", "12");
        // GET_PROTOCOL loads the protocol list; only its first entry is used, for the link text and
        // the web page.
        onGetHttp(HttpConstants.RequestCode.GET_PROTOCOL,params);
    }

    private void agreeProtocol() {
        onPostHttp(HttpConstants.RequestCode.POST_AGREE_PROTOCOL);
    }

    private void initListener(){
        // All three views route their clicks to this activity's onClick through
        // OnViewDelayClickListener.
        findViewById(R.id.hide_statement_disagree_tv).setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.hide_statement_agree_tv).setOnClickListener(new OnViewDelayClickListener(this));
        findViewById(R.id.hide_statement_private_tv).setOnClickListener(new OnViewDelayClickListener(this));
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.hide_statement_agree_tv://同意
                agreeProtocol();
                break;
            case R.id.hide_statement_disagree_tv://不同意
                // Only the right button is given a handler here, and it just dismisses the dialog;
                // nothing here leaves the screen or tells the server.
                CommonDialog dialog=new CommonDialog();
                dialog.new Builder()
                        .setLeftBtnText(getString(R.string.hide_statement_cancel))
                        .setRightBtnText(getString(R.string.hide_statement_ok))
                        .setContentText(getString(R.string.hide_statement_dialog_content)).setRightBtnClick(view -> dialog.dismiss()).create().show(getSupportFragmentManager(),"hide");
                break;
            case R.id.hide_statement_private_tv://点击隐私政策 打开webView
                if (dtos != null && dtos.length > 0) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", dtos[0].getName());
                    // The URL is trimmed before resetUrl, so surrounding spaces don't end up in
                    // front of the appended parameter.
                    intent.putExtra("url", resetUrl(dtos[0].getUrl().trim()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes intentType on to HomeActivity, and passes extra only when intentType is present too.
     * finish removes this screen from the back stack, so going back from home does not return
     * here.
     */
    private void goMainActivity() {
        Intent messageIntent = new Intent(this, HomeActivity.class);
        String intentType = getIntent().getStringExtra("intentType");
        if (!TextUtils.isEmpty(intentType)) {
            messageIntent.putExtra("intentType", intentType);
            String extra = getIntent().getStringExtra("extra");
            if (!TextUtils.isEmpty(extra)) {
                messageIntent.putExtra("extra", extra);
            }
        }
        startActivity(messageIntent);
        finish();
    }

    @Override
    public <T> void onResponse(int what, T response) {
        super.onResponse(what, response);
        switch (what) {
            case HttpConstants.RequestCode.GET_PROTOCOL:
                // GET_PROTOCOL's response is a JSON string and is parsed into ProtocolBean[].
                dtos = LibGsonUtil.str2Obj((String) response, ProtocolBean[].class);
                if (dtos != null && dtos.length > 0) {
                   mStatementPrivate.setText(getString(R.string.hide_statement_see_details,dtos[0].getName()));
                }
                break;
            case HttpConstants.RequestCode.POST_AGREE_PROTOCOL: {
                // The flag is cleared only after the server accepts the agreement, just before
                // going home.
                CacheManager.getCache().setFirstLogin(false);
                goMainActivity();
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // 不重写此方法 activity.super 会调用
    }

    /**
     * Adds terminalType=1 as a query parameter: "page" becomes "page?terminalType=1" and
     * "page?a=1" becomes "page?a=1&terminalType=1".
     */
    private String resetUrl(String url) {
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url +="terminalType=1";
        return url;
    }

}
