/*
 * Posts through HttpUtils to paths that the backend answers with canned bodies, and records what
 * the shared callback receives. One test instead drives onResponse(Call, Response) on its own
 * thread, with a body that throws when read on the main thread.
 */
package com.ralteno.huolicard.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reply envelope: success, a failure code with its message, re-login, and broken replies.
 */
public class OkhttpCallbackTest extends AppTest {

    /**
     * The result passed to onResponse. It stays null after post when the call fails.
     */
    private String mResult;
    /**
     * Code and message of the last failure, joined as code:msg, such as 2008 followed by its
     * message.
     */
    private String mFailure;

    private final OkhttpCallback mCallback = new OkhttpCallback() {
        @Override
        public void onResponse(String result) {
            mResult = result;
        }

        @Override
        public void onFailure(String errCode, String errMsg) {
            // The base class's failure handling still runs, then the failure is recorded.
            super.onFailure(errCode, errMsg);
            mFailure = errCode + ":" + errMsg;
        }
    };

    /**
     * Clears both fields first, so a value left over from an earlier call can't pass a check.
     */
    private void post(String path) {
        mResult = null;
        mFailure = null;
        HttpUtils.postAsync(path, new JSONObject(), mCallback);
        settle();
    }

    @Test
    public void successIsCodeOrSuccessFlag() {
        backend.answer("/t/code", "{\"code\":\"000\",\"result\":{\"a\":1}}");
        post("/t/code");
        // Code 000 counts as success, and the result object is passed on as its JSON text.
        assertEquals("{\"a\":1}", mResult);

        backend.answer("/t/flag", "{\"success\":true,\"code\":\"1\",\"result\":\"plain\"}");
        // success true counts even with code 1, and a string result is passed on without its
        // quotes.
        post("/t/flag");
        assertEquals("plain", mResult);
    }

    @Test
    public void otherCodeFailsWithItsMessage() {
        backend.answer("/t/fail", "{\"code\":\"2008\",\"msg\":\"手机号已绑定\"}");
        post("/t/fail");
        assertEquals("2008:手机号已绑定", mFailure);
    }

    @Test
    public void notLoggedInAlsoAsksForLogin() {
        List<String> types = new ArrayList<>();
        Global.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                types.add(intent.getStringExtra("type"));
            }
        }, new IntentFilter("activity"));
        backend.answer("/t/login", "{\"code\":\"-111\",\"msg\":\"请登录\"}");
        post("/t/login");
        assertEquals("-111:请登录", mFailure);
        // Besides the failure, code -111 sends a local broadcast on action activity with type
        // goLogin.
        assertEquals("goLogin", types.get(0));
    }

    @Test
    public void bodyIsReadOffTheMainThread() throws Exception {
        // As on Android, the network refuses to be read on the main thread.
        ResponseBody body = new ResponseBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public BufferedSource source() {
                // Throws as Android does when a stream is read on the main thread, so the test
                // fails if the body is read there.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new NetworkOnMainThreadException();
                }
                return new Buffer().writeUtf8("{\"code\":\"000\",\"result\":\"read\"}");
            }
        };
        Response response = new Response.Builder().request(new Request.Builder().url(HttpConstants.URL_BASE).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build();
        // Calls onResponse(Call, Response) from a thread other than main, as an HTTP worker would,
        // with a null call.
        Thread okhttp = new Thread(() -> mCallback.onResponse(null, response));
        okhttp.start();
        okhttp.join();
        // settle lets any main-thread work posted by onResponse run before the result is checked.
        settle();
        assertEquals("read", mResult);
    }

    @Test
    public void brokenRepliesFail() {
        backend.answer("/t/text", "not json");
        post("/t/text");
        // A body that isn't JSON fails with code 500.
        assertTrue(mFailure, mFailure.startsWith("500:"));

        // No answer is registered for this path, and the failure code starts with the 404 status.
        post("/t/missing");
        assertTrue(mFailure, mFailure.startsWith("404:"));
    }
}
