/*
 * Checks that WebViewActivity exposes itself as the "android" JavaScript interface only on pages
 * under URL_BASE_H5. After loading an own page, it calls the WebViewClient's
 * shouldOverrideUrlLoading with a foreign and then an own URL. After each call it checks that the
 * URL loaded in the same view and whether the bridge is present.
 */
package com.ralteno.huolicard.module.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    /**
     * A page of another host loads in the view without the "android" bridge; the app's own pages
     * get it back.
     */
    @Test
    public void onlyOwnPagesGetTheBridge() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("type", "normal").putExtra("url", HttpConstants.URL_BASE_H5 + "/#/home")).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.activity_web_view_content);
        ShadowWebView web = shadowOf(view);
        // assertSame shows that the bridge object is the activity itself.
        assertSame(activity, web.getJavascriptInterface("android"));

        String foreign = "http://other.example/page.html";
        // The client is called directly, as the view would on navigation, and the foreign URL
        // still loads in this view.
        web.getWebViewClient().shouldOverrideUrlLoading(view, foreign);
        assertEquals(foreign, web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("android"));

        String own = HttpConstants.URL_BASE_H5 + "/html/Setting/moneyStrategy.html";
        web.getWebViewClient().shouldOverrideUrlLoading(view, own);
        assertEquals(own, web.getLastLoadedUrl());
        // The same activity instance is present again, so the bridge was added back after its
        // removal.
        assertSame(activity, web.getJavascriptInterface("android"));
    }
}
