/*
 * Stand-in for the okhttputils download library (com.lzy): GET requests on OkHttp 3 whose
 * callbacks run on the main thread.
 */
package com.lzy.okhttputils;

import android.app.Application;

import com.lzy.okhttputils.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void init(Application application) {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
