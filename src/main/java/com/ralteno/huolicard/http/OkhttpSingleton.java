/*
 * Builds one instance eagerly when the class loads; its client gives up connecting, reading or
 * writing after 15 seconds each, and sharing the client shares its connection pool.
 */
package com.ralteno.huolicard.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that HttpUtils sends every call with.
 */
public class OkhttpSingleton {

    private static final OkhttpSingleton INSTANCE = new OkhttpSingleton();

    public final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkhttpSingleton getInstance() {
        return INSTANCE;
    }
}
