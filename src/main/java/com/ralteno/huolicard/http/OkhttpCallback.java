/*
 * Adapts OkHttp's callback so results reach subclasses on the main thread through one shared
 * Handler. Transport errors become code "-1". HTTP responses are unpacked from a JSON envelope
 * into onResponse with the "result" text or into onFailure with the server's code and msg.
 * Successful responses from the base host also refresh the session cookie in Global, which
 * HttpUtils sends on later requests.
 */
package com.ralteno.huolicard.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.util.Logger;
import com.ralteno.huolicard.util.UIUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class OkhttpCallback implements Callback {

    /**
     * Static, so every callback posts to the same main-looper Handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * request timeout 请求失败, 网络中断, 建立连接超时
     * 500, internal server error, 服务器内部错误
     * 404, page not found
     */
    @Override
    public void onFailure(Call call, final IOException e) {

        // Posted because onFailure(String, String) shows a toast, which must run on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure("-1", e.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // The body is read (and so closed) here, on OkHttp's thread: Android bars reading the
        // network on the main thread. A read that breaks counts as a transport error.
        final String body;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Needs a 2xx status equal to CODE_SUCCESS_HTTP; any other, such as 404, goes to
                // onFailure with the HTTP code and message.
                if (response.isSuccessful() && response.code() == HttpConstants.CODE_SUCCESS_HTTP && response.body() != null) {
                    // A plain substring test: the response host must appear somewhere in URL_BASE.
                    if (HttpConstants.URL_BASE.contains(response.request().url().host())) {
                        List<String> cookies = response.headers("Set-Cookie");
                        if (cookies != null) {
                            for (String cookie : cookies) {
                                // Each match overwrites the last, so the final
                                // JSONESSIONID-bearing header wins, stored whole with its
                                // attributes.
                                if (!TextUtils.isEmpty(cookie) && cookie.contains("JSESSIONID")) {
                                    Global.setCookie(cookie);
                                }
                            }
                        }
                    }
                    try {
                        JSONObject object = new JSONObject(body);
                        // Either flag counts as success; a missing "result" reaches onResponse as
                        // an empty string.
                        if (object.optBoolean("success") || "000".equals(object.optString("code"))) {
                            Logger.i(object.optString("result"));
                            onResponse(object.optString("result"));
                        } else {
                            String errCode = object.optString("code");
                            String errMsg = object.optString("msg");
                            onFailure(errCode, errMsg);
                            if (errCode.equals("-111")) {// the session is gone: log in again
                                Intent intent = new Intent("activity");
                                intent.putExtra("type", "goLogin");
                                Global.getLocalBroadcastManager().sendBroadcast(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catches a body that is not JSON and any exception thrown by a subclass's
                        // onResponse, reporting both as "500".
                        onFailure("500", e.getMessage());
                    }
                } else {
                    onFailure(String.valueOf(response.code()), response.message());
                }
            }
        });
    }

    /**
     * Default handling that subclasses can override; "1019" shows nothing, and unlisted codes show
     * the server's own message.
     */
    public void onFailure(String errCode, String errMsg) {
        Logger.i("errorCode = " + errCode + "errorMsg = " + errMsg);
        switch (errCode) {
            case "-1":
                UIUtils.showToast("网络连接超时");
                break;
            case "1019":
                break;
            case "500":
            case "404":
                UIUtils.showToast("服务器异常");
                break;
            default:
                UIUtils.showToast(errMsg);
                break;
        }
    }

    /**
     * Runs on the main thread with the envelope's "result" field as text.
     */
    public abstract void onResponse(String result);

}
