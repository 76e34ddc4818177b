/*
 * Sends the app's HTTP calls through the shared OkHttp client, all of them with enqueue, to
 * HttpConstants.URL_BASE plus the given path. Every request carries the appId, Cookie and
 * loginToken headers from getRequestBuilder. GET calls turn a JSONObject into an encoded query
 * string, bodyAsync posts raw JSON, and the postAsync family posts form fields followed by fixed
 * platform, chanel, loginToken and appId fields. Overloads that take an OkhttpCallback all funnel
 * into postAsyncWithParamJson.
 */
package com.ralteno.huolicard.http;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.util.CacheManager;
import com.ralteno.huolicard.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Scratch buffer shared by every query-string build; it is only touched under the class lock
     * held by the synchronized methods.
     */
    private static StringBuilder mStringBuilder = new StringBuilder("");

    /**
     * Builds a new builder on each call; the Cookie value is whatever JSESSIONID header
     * OkhttpCallback last stored in Global.
     */
    private static Request.Builder getRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("appId", "6");
        builder.addHeader("Cookie", Global.getCookie());
        builder.addHeader("loginToken", Global.getUserToken());
        return builder;
    }

    /**
     * With a plain Callback the result arrives on OkHttp's worker thread, not the main thread.
     */
    public static void getAsync(String url, @NonNull JSONObject paramMap, Callback callback) {
        OkhttpSingleton.getInstance().okHttpClient.newCall(getRequestBuilder()
                .url(resetGetUrl(HttpConstants.URL_BASE + url, paramMap)).get().build()).enqueue(callback);
    }

    /**
     * Returns the url untouched when there are no parameters, so an empty JSONObject adds no stray
     * '?'.
     */
    public static synchronized String resetGetUrl(String url, JSONObject paramMap) {
        String queryString = resetQueryString(paramMap);
        if (TextUtils.isEmpty(queryString)) {
            return url;
        }
        if (url.contains("?")) {
            // the url has a query already: join with "&"
            return url + "&" + queryString;
        } else {
            // no query yet: start one with "?"
            return url + "?" + queryString;
        }
    }

    /**
     * Builds key=value pairs joined by '&', in the order JSONObject.keys() yields them, with
     * values taken from optString and URL-encoded.
     */
    private static synchronized String resetQueryString(JSONObject paramMap) {
        if (paramMap == null || paramMap.length() == 0) {
            return "";
        }

        if (mStringBuilder.length() > 0) {
            mStringBuilder.delete(0, mStringBuilder.length());
        }

        Iterator<String> iterator = paramMap.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only the value is encoded, and optString turns numbers and booleans into text.
            // Example: {"a":"1","b":"x y"} appends "a=1&", then "b=x%20y&".
            mStringBuilder.append(key + "=" + Uri.encode(paramMap.optString(key)) + "&");
        }
        // Cuts the trailing '&', giving "a=1&b=x%20y"; the map is non-empty here, so at least one
        // pair was appended.
        return mStringBuilder.substring(0, mStringBuilder.length() - 1);
    }

    /**
     * The body is the JSONObject's own toString text typed with HttpConstants.MEDIA_TYPE; only the
     * headers are added, no fixed fields.
     */
    public static void bodyAsync(String url, @NonNull JSONObject paramMap, Callback callback) {
        OkhttpSingleton.getInstance().okHttpClient.newCall(getRequestBuilder().url(HttpConstants.URL_BASE + url)
                .post(RequestBody.create(HttpConstants.MEDIA_TYPE, paramMap.toString())).build()).enqueue(callback);
    }

    public static void bodyAsync(String url, @NonNull String paramJson, Callback callback) {
        OkhttpSingleton.getInstance().okHttpClient.newCall(getRequestBuilder().url(HttpConstants.URL_BASE + url)
                .post(RequestBody.create(HttpConstants.MEDIA_TYPE, paramJson)).build()).enqueue(callback);
    }

    /**
     * Caller fields come first, then the four fixed fields; FormBody.Builder appends, so a caller
     * key named loginToken or appId is sent twice.
     */
    public static void postAsync(String url, @NonNull JSONObject paramMap, Callback callback) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Iterator<String> iterator = paramMap.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            formBodyBuilder.add(key, paramMap.optString(key));
        }
        formBodyBuilder.add("platform", "1");
        formBodyBuilder.add("chanel", "1");
        formBodyBuilder.add("loginToken", Global.getUserToken());
        formBodyBuilder.add("appId", "6");
        OkhttpSingleton.getInstance().okHttpClient.newCall(getRequestBuilder().url(HttpConstants.URL_BASE + url)
                .post(formBodyBuilder.build()).build()).enqueue(callback);
    }

    /**
     * Overload resolution picks this when the callback is an OkhttpCallback, so results reach the
     * main thread through its Handler.
     */
    public static void postAsync(String url, @NonNull JSONObject paramMap, OkhttpCallback callback) {
        postAsyncWithParamJson(url, paramMap, callback);
    }

    public static void postAsync(String url, @NonNull Map paramMap, OkhttpCallback callback) {
        postAsync(url, new JSONObject(paramMap), callback);
    }

    public static void postAsyncWithOrderId(String url, @NonNull Map paramMap, OkhttpCallback callback) {
        // Writes into the caller's map, replacing any orderId already there.
        paramMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        postAsync(url, new JSONObject(paramMap), callback);
    }

    public static void postAsyncWithOrderId(String url, OkhttpCallback callback) {
        Map paramMap = new HashMap();
        paramMap.put("orderId", CacheManager.getCache().getCurrentOrderId());
        postAsync(url, new JSONObject(paramMap), callback);
    }

    public static void postAsync(String url, OkhttpCallback callback) {
        postAsync(url, new JSONObject(), callback);
    }

    public static void postAsyncWithParamJson(String url, @NonNull JSONObject paramMap, OkhttpCallback callback) {
        Logger.i(url);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Iterator<String> iterator = paramMap.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            formBodyBuilder.add(key, paramMap.optString(key));
        }
        formBodyBuilder.add("platform", "1");
        formBodyBuilder.add("chanel", "1");
        formBodyBuilder.add("loginToken", Global.getUserToken());
        formBodyBuilder.add("appId", "6");
        OkhttpSingleton.getInstance().okHttpClient.newCall(getRequestBuilder().url(HttpConstants.URL_BASE + url)
                .post(formBodyBuilder.build()).build()).enqueue(callback);
    }

    public static <T> void postAsyncWithParamBean(String url, com.ralteno.huolicard.http.request.Request request,
            OkhttpCallback callback) {
        try {
            // Depends on request.toString() yielding JSON text; on a JSONException nothing is sent
            // and the callback is never called.
            postAsyncWithParamJson(url, new JSONObject(request.toString()), callback);
        } catch (JSONException e) {
            Logger.i(e.toString());
        }
    }

    public static void postAsyncWithParamMap(String url, @NonNull Map paramMap, OkhttpCallback callback) {
        postAsyncWithParamJson(url, new JSONObject(paramMap), callback);
    }

    public static void postAsyncWithoutParam(String url, OkhttpCallback callback) {
        postAsyncWithParamJson(url, new JSONObject(), callback);
    }
}
