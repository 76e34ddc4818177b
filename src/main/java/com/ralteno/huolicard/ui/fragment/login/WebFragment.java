/*
 * Shows a web page in a WebView built in code rather than inflated from a layout, and has no state
 * to redraw on refresh.
 */
package com.ralteno.huolicard.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralteno.huolicard.ui.fragment.RefreshFragment;

public class WebFragment extends RefreshFragment {

    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mWebView = new WebView(getActivity());
        // With a plain WebViewClient set, followed links load inside this view instead of going to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("https://baidu.com");

        return mWebView;
    }

    @Override
    public void onRefreshView() {

    }
}
