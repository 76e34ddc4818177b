package com.ralteno.huolicard.ui.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.home.HomeActivity;
import com.ralteno.huolicard.plugins.PluginConstant;
import com.ralteno.huolicard.plugins.request.BaseRequest;
import com.ralteno.huolicard.plugins.response.BaseResponse;
import com.ralteno.huolicard.plugins.web.WebPlugin;
import com.ralteno.huolicard.plugins.web.PluginManager;
import com.ralteno.huolicard.ui.RefreshActivity;

/**
 * A web page by address: extras "url" and "title" (without a title the page's own is shown).
 * The page talks to the app through window.android: plugin(json) hands a {"action","data"} message
 * to PluginManager and acts on the handler id (go home, close, or close with the id as result; a
 * coupon payment, extra "mall_is_coupons", answers mall success with MALL_PAY_SUCCESS_PAGE_LOADED);
 * commodityStart() and commodityEnd(json) tell a product page's spec popup opening and closing.
 */
public class WebActivity extends RefreshActivity {

    private WebView mWebView;

    @Override
    public void initViewContainer() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // alipays: and other app links open their app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    showToast(getString(R.string.web_toast_no_app));
                }
                return true;
            }
        });
        if (TextUtils.isEmpty(title)) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    setTitle(pageTitle);
                }
            });
        }
        String url = getIntent().getStringExtra("url");
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(url, Global.getCookie());
        mWebView.loadUrl(url);
    }

    @Override
    public void onRefreshView() {
    }

    protected WebView getWebView() {
        return mWebView;
    }

    /**
     * The product page opened its spec popup (called on the bridge thread).
     */
    protected void onCommodityStart() {
    }

    /**
     * The product page closed its spec popup with the chosen spec as JSON (called on the bridge
     * thread).
     */
    protected void onCommodityEnd(String data) {
    }

    @JavascriptInterface
    public void commodityStart() {
        onCommodityStart();
    }

    @JavascriptInterface
    public void commodityEnd(String data) {
        onCommodityEnd(data);
    }

    @JavascriptInterface
    public void plugin(String message) {
        BaseRequest request = LibGsonUtil.str2Obj(message, BaseRequest.class);
        WebPlugin plugin = request == null ? null : PluginManager.getPlugin(request.getAction());
        final BaseResponse response = plugin == null ? null : plugin.execute(request.getData());
        if (response != null) {
            runOnUiThread(() -> onPluginResult(response.getHandlerId()));
        }
    }

    private void onPluginResult(int handlerId) {
        if (handlerId == PluginConstant.REDIRECT_HOME_0) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intentType", "goLoan");
            startActivity(intent);
        } else if (handlerId == PluginConstant.MALL_PAY_SUCCESS_CALL_BACK
                && getIntent().getBooleanExtra("mall_is_coupons", false)) {
            setResult(PluginConstant.MALL_PAY_SUCCESS_PAGE_LOADED);
        } else if (handlerId != PluginConstant.FINISH) {
            setResult(handlerId);
        }
        finish();
    }

    @Override
    protected void onClickLeft() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
