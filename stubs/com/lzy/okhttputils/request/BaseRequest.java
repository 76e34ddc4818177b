/*
 * Stand-in for the okhttputils download library (com.lzy): a request that saves its answer
 * through a FileCallback, with the callback's steps on the main thread.
 */
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request buildRequest();

    public void execute(final FileCallback callback) {
        callback.onBefore(this);
        final Request request = buildRequest();
        // The library can answer from its cache, depending on the cache mode; this stub never
        // reads a cache, so every callback below passes false for isFromCache.
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = callback.saveFile(response);
                    MAIN.post(() -> callback.onResponse(false, file, request, response));
                } catch (IOException e) {
                    MAIN.post(() -> callback.onError(false, call, response, e));
                }
            }
        });
    }
}
