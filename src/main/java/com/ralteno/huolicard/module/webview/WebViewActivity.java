/*
 * Shows one in-app web page whose address is chosen by the "type" extra and extended with query
 * parameters that carry the user token, plus the cached order id and phone for some types.
 * onCreate runs initData, which installs the web client, the "android" JavaScript bridge and the
 * settings, before setURL builds the address, sets the cookie and loads it, so all of these apply
 * to the first request. Pages call back through the bridge methods to open login, start sharing,
 * set RESULT_OK or close the screen. The left action-bar button walks back through WebView history
 * first and asks for confirmation before leaving the two authentication types.
 */
package com.ralteno.huolicard.module.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.creatoon.share.activity.ShareActivity;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.util.AuthUtils;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.UIUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * webView标题key
     */
    public static final String WEB_TITLE_KEY    = "title";
    /**
     * webView右标题key
     */
    public static final String WEB_RIGHT_KEY    = "right";
    /**
     * webViewURLKey
     */
    public static final String WEB_URL_KEY      = "url";
    /**
     * webViewTypeKey
     */
    public static final String WEB_TYPE_KEY     = "type";
    /**
     * 普通
     */
    public static final String TYPE_NORMAL                  = "normal";
    /**
     * 新人专享
     */
    public static final String TYPE_NEW_EXCLUSIVE           = "newExclusive";
    /**
     * 产品 分期
     */
    public static final String TYPE_PRODUCT_INSTALMENT      = "productInstalment";
    /**
     * 产品 转让
     */
    public static final String TYPE_PRODUCT_TRANSFER        = "productTransfer";
    /**
     * 电话认证
     */
    public static final String TYPE_MOBILE                  = "mobile";
    /**
     * 芝麻认证
     */
    public static final String TYPE_ZHIMA                   = "zhima";
    /**
     * 支持银行
     */
    public static final String TYPE_SUPPORT_BANK            = "supportBank";
    /**
     * 授信协议
     */
    public static final String TYPE_CREDIT                  = "credit";
    /**
     * 服务协议-单期
     */
    public static final String TYPE_SERVICE_SINGLE          = "serviceSingle";
    /**
     * 服务协议-账户管理
     */
    public static final String TYPE_SERVICE_MULTI           = "serviceMulti";
    /**
     * 签约
     */
    public static final String TYPE_CONTRACT                = "contract";
    /**
     * 公告栏 公告详情
     */
    public static final String TYPE_NOTICE_DETAIL           = "noticeDetail";
    /**
     * 公告id
     */
    public static final String NOTICE_ID                    = "noticeId";
    /**
     * 攻略
     */
    public static final String TYPE_RAIDERS                 = "raiders";
    /**
     * 社保
     */
    public static final String TYPE_SHEBAO                  = "shebao";
    /**
     * 公积金
     */
    public static final String TYPE_GONGJIJIN               = "gongjijin";
    /**
     * 邮箱
     */
    public static final String TYPE_EMAIL                   = "email";
    /**
     * 活动
     */
    public static final String TYPE_ACTIVITY                = "activity";
    /**
     * 支付宝
     */
    public static final String TYPE_ZHIFUBAO                = "zhifubao";
    /**
     * 淘宝
     */
    public static final String TYPE_TAOBAO                  = "taobao";
    /**
     * 京东
     */
    public static final String TYPE_JD                      = "jd";
    /**
     * 连连
     */
    public static final String TYPE_LIAN_LIAN               = "lianlian";
    /**
     * 更多产品
     */
    public static final String TYPE_BEAD_WALLET             = "beadWallet";

    /**
     * Assigned in onCreate right after setContentView and destroyed in onDestroy; every other
     * method assumes it is already set.
     */
    private WebView         webView;
    /**
     * Read once in onCreate from the "isCredit" extra, and false when the extra is absent.
     */
    private boolean         isCredit;

    /**
     * Filled by shareWeb just before shareShow copies them into the share intent.
     */
    private String          mShareTitle;
    private String          mShareDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // getBooleanExtra falls back to false, so callers that never pass "isCredit" get false.
        isCredit = getIntent().getBooleanExtra("isCredit", false);

        //网络视图
        webView = (WebView) findViewById(R.id.activity_web_view_content);

        //init action bar
        initActionBar();
        // Must run before setURL so the client, bridge and settings are in place before loadUrl is
        // first called.
        initData();
        //web view data
        Intent intent = getIntent();
        //标题
        setTitle(intent.getStringExtra(WEB_TITLE_KEY));
        //右标题
        setRightText(intent.getStringExtra(WEB_RIGHT_KEY));
        //URL
        setURL(intent.getStringExtra(WEB_TYPE_KEY));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化
     */
    private void initData() {
        //set web client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Links with either prefix go to the system, which opens whatever app is
                // registered for them. If nothing handles the intent, startActivity throws and the
                // catch shows a dialog instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // The positive button opens the download page in an external viewer. The
                        // negative button has no listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true stops the WebView from trying to load the custom scheme
                    // itself.
                    return true;
                } else if(url.startsWith("http") || url.startsWith("https")) {
                    // A followed link keeps the "android" bridge only on the app's own host; a
                    // link to any other host loads without it.
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpConstants.URL_BASE_H5).getHost())) {
                        view.addJavascriptInterface(WebViewActivity.this, "android");
                    } else {
                        view.removeJavascriptInterface("android");
                    }
                    // Loading the link by hand and returning true keeps every http and https link
                    // inside this WebView instead of opening an external browser. The "http"
                    // prefix check alone already matches "https".
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme is consumed without being loaded, so tapping it does nothing.
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled on every certificate error, so the page is not shown and
                // the user gets no prompt.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        //set web chrome client
        webView.setWebChromeClient(new WebChromeClient());
        //java script
		webView.addJavascriptInterface(this, "android");

        //http web view setting
        WebSettings settings = webView.getSettings();
        //java script
        settings.setJavaScriptEnabled(true);
        //enable file access
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        // Together with overview mode below, the page is laid out at its own viewport width and
        // then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        // Pages are always fetched from the network instead of the HTTP cache. This keeps the
        // appended token and order id current on each visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);//设置缓存
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * web view url
     */
    private void setURL(String targetType) {
        // The address stays empty for a type with no case below, such as contract, and that empty
        // string is what gets loaded.
        String url = "";
        switch (targetType) {
            //普通
            case TYPE_NORMAL:
                // The address comes from the caller's URL extra. appendType adds the terminal type
                // and token and also moves the WebView below the action bar.
                url = appendType(getIntent().getStringExtra(WEB_URL_KEY));
                break;
            //新人专享
            case TYPE_NEW_EXCLUSIVE:
                // This title replaces the one onCreate set from the title extra, because setURL
                // runs after setTitle.
                setTitle(getString(R.string.newlyweds));
                url = appendType(HttpConstants.H5.URL_NEW_EXCLUSIVE);
                break;
            //分期
            case TYPE_PRODUCT_INSTALMENT:
                url = appendType(HttpConstants.H5.URL_PRODUCT_INSTALMENT);
                break;
            case TYPE_PRODUCT_TRANSFER:
                // The "no" extra is concatenated as is, so a missing extra becomes the text "null"
                // in the query.
                url = appendType(HttpConstants.H5.URL_PRODUCT_TRANSFER) + "&no=" + getIntent().getStringExtra("no") +
                        "&loginToken=" + Global.getUserToken();
                break;
            //芝麻
            case TYPE_ZHIMA:
                // The margin is set here explicitly because appendParams, unlike appendType, does
                // not adjust the layout.
                setWebViewMargin();
                url = appendParams(HttpConstants.URL_ZHIMA_AUTH);
                break;
            //电话
            case TYPE_MOBILE:
                // The query is built by hand here, so there is no layout margin change. The
                // inherited pageName and pgcls fields are also set for this type only.
                url = HttpConstants.URL_MOBILE_AUTH_NEW + "?relationId=" + CacheManager.getCache().getCurrentOrderId() +
                        "&phone=" + CacheManager.getCache().getPhone() + "&loginToken=" + Global.getUserToken() +
                        "&authChannel=1&terminalType=1&relationType=0";
                pageName = "a_yunyingshangrenzheng";
                pgcls = "2";
                break;
            //Support bank
            case TYPE_SUPPORT_BANK:
                url = appendType(HttpConstants.URL_SUPPORT_BANK);
                break;
            //授信协议
            case TYPE_CREDIT:
                url = appendType(HttpConstants.URL_CREDIT_AGREEMENT);
                break;
            //服务协议
            case TYPE_SERVICE_SINGLE:
                url = appendType(HttpConstants.URL_SERVICE_SINGLE);
                break;
            case TYPE_SERVICE_MULTI:
                url = appendType(HttpConstants.URL_SERVICE_MULTI);
                break;
            case TYPE_RAIDERS:
                url = appendType(HttpConstants.URL_RAIDERS);
                break;
            case TYPE_SHEBAO:
                // The shebao, gongjijin and email types use setMarginTop, which replaces all
                // margins with a top-only one, instead of the action-bar margin that appendType
                // sets.
                setMarginTop();
                url = appendParams(HttpConstants.URL_SHEBAO);
                break;
            case TYPE_GONGJIJIN:
                setMarginTop();
                url = appendParams(HttpConstants.URL_GONGJIJIN);
                break;
            case TYPE_EMAIL:
                setMarginTop();
                url = appendParams(HttpConstants.URL_EMAIL);
                break;
            case TYPE_NOTICE_DETAIL:
                // The notice id is appended after appendType has already added the "?", so "&" is
                // the right separator here.
                url = appendType(HttpConstants.URL_NOTICE_DETAIL) + "&id=" + getIntent().getStringExtra(NOTICE_ID);
                break;
            case TYPE_ACTIVITY:
                url = appendType(HttpConstants.URL_ACTIVITY) + "&channelId=3&loginToken=" + Global.getUserToken();
                break;
            case TYPE_ZHIFUBAO:
                // The query is built by hand without appendType, so the WebView keeps its layout
                // margins.
                url = HttpConstants.URL_ZHIFUBAO + "?payType=2&terminalType=1&orderId=" + CacheManager.getCache().getCurrentOrderId() +
                        "&loginToken=" + Global.getUserToken();
                break;
            case TYPE_TAOBAO:
                url = HttpConstants.URL_AUTH_TB + "?relationId=" + CacheManager.getCache().getCurrentOrderId() +
                        "&phone=" + CacheManager.getCache().getPhone() + "&loginToken=" + Global.getUserToken() +
                        "&authChannel=1&terminalType=1&relationType=0";
                break;
            case TYPE_JD:
                // JD gets setMarginTop, while the otherwise identical taobao case above leaves the
                // margins alone.
                setMarginTop();
                url = HttpConstants.URL_AUTH_JD + "?relationId=" + CacheManager.getCache().getCurrentOrderId() +
                        "&phone=" + CacheManager.getCache().getPhone() + "&loginToken=" + Global.getUserToken() +
                        "&authChannel=1&terminalType=1&relationType=0";
                break;
            case TYPE_LIAN_LIAN:
                url = HttpConstants.URL_LIAN_LIAN + "?appRequest=1" + "&loginToken=" + Global.getUserToken();
                break;
            case TYPE_BEAD_WALLET:
                // The action bar is hidden and no margin is set. A null or empty cached address
                // falls back to the fixed one.
                hideActionBar();
                if (TextUtils.isEmpty(CacheManager.getCache().getMoreProductUrl())) {
                    url = "http://m.loanshop.example/loansupermarket/#/main/home";
                } else {
                    url = CacheManager.getCache().getMoreProductUrl();
                }
                break;
        }

        //cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // The cookie is stored for the computed address before loadUrl, so the first request
        // already carries it.
        CookieManager.getInstance().setCookie(url, Global.getCookie());
        // createInstance must come before getInstance, which otherwise throws
        // IllegalStateException. sync then pushes the cookie store.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        //load url
        webView.loadUrl(url);
    }

    /**
     * 绘制顶部距离
     */
    private void setMarginTop() {
        // The cast requires the WebView's parent in the layout to be a RelativeLayout. Left, right
        // and bottom margins are reset to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.setMargins(0, UIUtils.dp2px(R.dimen.dp_20), 0, 0);
        webView.setLayoutParams(layoutParams);
    }

    /**
     * The query always starts with "?", so the given address must not already have one. For
     * example, base becomes base?orderId=O&phone=P&loginToken=T&authChannel=1&terminalType=1.
     */
    private String appendParams(String url) {
        url += "?orderId=" + CacheManager.getCache().getCurrentOrderId() +
                "&phone=" + CacheManager.getCache().getPhone() + "&loginToken=" + Global.getUserToken() +
                "&authChannel=1&terminalType=1";
        return url;
    }

    /**
     * Always sets the action-bar margin as a side effect. The separator depends on the existing
     * query: "a/b" becomes "a/b?terminalType=1&loginToken=T" and "a/b?x=1" becomes
     * "a/b?x=1&terminalType=1&loginToken=T".
     */
    private String appendType(String url) {
        setWebViewMargin();
        StringBuilder newUrl = new StringBuilder(url);
        if (url.contains("?")) {
            newUrl.append("&");
        } else {
            newUrl.append("?");
        }
        newUrl.append("terminalType=1&loginToken=").append(Global.getUserToken());
        return newUrl.toString();
    }

    /**
     * 设置webView的位置
     */
    private void setWebViewMargin() {
        //web view top margin
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // From KitKat on, the top margin uses the dp_64 dimension, and earlier versions use dp_44.
        // Only topMargin changes, so the other margins keep their layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_64);
        } else {
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_44);
        }
        webView.setLayoutParams(lp);
    }

    @Override
    protected void onDialogClick(String tag) {
        // Finishes after any dialog click, whatever the tag, which is how confirming the leave
        // prompt from onClickLeft closes the screen.
        super.onDialogClick(tag);
        finish();
    }

    @Override
    protected void onClickLeft() {
        // Back navigation inside the page takes priority. Only when the history is empty is the
        // leave confirmation shown for zhima and mobile, while other types go to the base
        // behavior.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            String type = getIntent().getStringExtra(WEB_TYPE_KEY);
            switch (type) {
                case TYPE_ZHIMA:
                case TYPE_MOBILE:
                    showDialogMulti(getString(R.string.string_tip), getString(R.string.string_tip_content),
                            getString(R.string.string_sure), getString(R.string.string_cancel));
                    break;
                default:
                    super.onClickLeft();
            }
        }
    }

    @Override
    public <T> void onResponse(int type, T object) {
        super.onResponse(type, object);
        // Only the current-step response is handled. The payload is cast to a String and parsed as
        // JSON, and AuthUtils decides the next screen before this one finishes.
        if (type == HttpConstants.RequestCode.GET_CURRENT_STEP) {
            try {
                JSONObject obj = new JSONObject((String)object);
                AuthUtils.handleStep(this, obj);
                finish();
            } catch (JSONException e) {
                // On a parse failure the stack trace is printed and finish is skipped, so the page
                // stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean toBehavior() {
        return true;
    }

    // 分享
    private void shareWeb() {
        mShareTitle = getString(R.string.share_fanpai_title);
        mShareDesc = getString(R.string.share_fanpai_desc);
        shareShow();
    }


    private void shareShow() {
        // The share target is built from the current user's invite code. The result comes back
        // under the SHARE request code, and onActivityResult only delegates to the base class.
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("share_title", mShareTitle);
        intent.putExtra("share_desc", mShareDesc);
        intent.putExtra("share_target_url", HttpConstants.SHARE.URL_FANPAI + Global.getCurrentUserInfo().getInviteCode());
        intent.putExtra("share_icon_url", "https://www.loanshop.example/h5/images/icon_share.png");
        //share icon
        Bitmap  bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        // The logo is scaled to 160 by 160 pixels and stored as JPEG at quality 100. The bytes
        // travel in the "share_icon" extra.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 160, 160, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        thumbBmp.compress(Bitmap.CompressFormat.JPEG,100,baos);
        byte[] bytes = baos.toByteArray();
        intent.putExtra("share_icon", bytes);

        startActivityForResult(intent, ActivityRequestIdConstant.SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // shareShow runs when the first result is granted, whatever requestCode was. An empty
        // result array, which can happen when the request is interrupted, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareShow();
        }
    }

    //region Java Script
    @JavascriptInterface
    public void login() {
        // WebView calls bridge methods on its own background thread, not the UI thread. Starting
        // an activity from there still works.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    @JavascriptInterface
    public void getacoupon() {
        // Logs the event, then opens login with flag 1 for a result under MALL_GET_COUPONS.
        onMobClick("a_lijilingquan");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag", 1);
        startActivityForResult(intent, ActivityRequestIdConstant.MALL_GET_COUPONS);
    }

    @JavascriptInterface
    public void homepage() {
        finish();
    }

    /**
     * share
     */
    @JavascriptInterface
    public void raffleShare() {
        shareWeb();
    }

    /**
     * get money
     */
    @JavascriptInterface
    public void getMoney() {
        finish();
    }

    @JavascriptInterface
    public void signSuccess() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @JavascriptInterface
    public void signFail() {
        // No result is set, so the caller receives the default RESULT_CANCELED.
        showToast(getString(R.string.string_pay_fail));
        finish();
    }

    /**
     * 认证成功
     */
    @JavascriptInterface
    public void success() {
        // Both switch branches are empty, so every non-null type ends in finish with RESULT_OK.
        setResult(RESULT_OK);
        String type = getIntent().getStringExtra(WEB_TYPE_KEY);
        switch (type) {
            case TYPE_ZHIMA:
                break;
            case TYPE_MOBILE:
                break;
        }
        finish();
    }

    /**
     * 失败
     */
    @JavascriptInterface
    public void fail() {
        // Only zhima and mobile show a failure toast. All types finish without setting a result,
        // so the caller receives RESULT_CANCELED.
        String type = getIntent().getStringExtra(WEB_TYPE_KEY);
        switch (type) {
            case TYPE_ZHIMA:
                showToast(getString(R.string.string_zhima_fail));
                break;
            case TYPE_MOBILE:
                showToast(getString(R.string.string_mobile_fail));
                break;
        }
        finish();
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the WebView was found. destroy
        // releases the WebView's internal resources once the activity is gone.
        if (webView != null) {
            webView.destroy();
        }
    }
}
