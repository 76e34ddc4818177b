/*
 * Holds process-wide state for the app. onCreate stores the instance, lets a system property
 * redirect HttpConstants.URL_BASE, and registers lifecycle callbacks that track the activity last
 * resumed. Login data lives in shared preferences under separate keys: the token, the cookie and
 * the user info as JSON. Being online depends on the token alone, and exit clears all three keys
 * by writing empty strings.
 */
package com.ralteno.huolicard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralteno.huolicard.bean.UserInfo;
import com.ralteno.huolicard.constant.SharedPreferenceConstant;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.util.SharedPreferencesUtils;

import cn.waterelephant.lib.utils.LibGsonUtil;

/**
 * The application: the login state, the environment this build talks to and the resumed activity.
 */
public class Global extends Application {

    /**
     * getReleaseEnv returns PUBLISH and no other value.
     */
    public enum BUILD_ENV {
        PUBLISH, PRE_PUBLISH, TEST, DEV
    }

    /**
     * A system property that, when set to a scheme and host such as "http://127.0.0.1:8080",
     * points every API call there instead of the environment's server.
     */
    public static final String SERVER_PROPERTY = "huolicard.server";

    /**
     * Set only in onCreate, so getInstance and getLocalBroadcastManager depend on onCreate having
     * run first.
     */
    private static Global sInstance;
    private static Activity sCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            HttpConstants.URL_BASE = server + HttpConstants.MODULE;
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The activity stays current while it is paused or stopped, until another activity
                // resumes or this one is destroyed.
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a newer activity: if B resumed before A is destroyed,
                // sCurrentActivity stays B.
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    public static Global getInstance() {
        return sInstance;
    }

    public static BUILD_ENV getReleaseEnv() {
        return BUILD_ENV.PUBLISH;
    }

    public static String getUserToken() {
        return SharedPreferencesUtils.getString(SharedPreferenceConstant.KEY_USER_TOKEN);
    }

    public static void setUserToken(String token) {
        // A null token is stored as "", which isOnline reads as logged out.
        SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_USER_TOKEN, token == null ? "" : token);
    }

    public static String getCookie() {
        return SharedPreferencesUtils.getString(SharedPreferenceConstant.KEY_COOKIE);
    }

    public static void setCookie(String cookie) {
        SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_COOKIE, cookie == null ? "" : cookie);
    }

    public static boolean isOnline() {
        // Only the token decides this; the cookie and the user info are not checked.
        return !TextUtils.isEmpty(getUserToken());
    }

    public static void saveUserInfo(String token, UserInfo userInfo) {
        setUserToken(token);
        // The user info is stored as JSON through LibGsonUtil, and getCurrentUserInfo parses it
        // back.
        SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_USER_INFO, LibGsonUtil.obj2Str(userInfo));
    }

    public static UserInfo getCurrentUserInfo() {
        return LibGsonUtil.str2Obj(SharedPreferencesUtils.getString(SharedPreferenceConstant.KEY_USER_INFO), UserInfo.class);
    }

    /**
     * Logs out on this device: the token, the cookie and the user are forgotten.
     */
    public static void exit() {
        // The keys are overwritten with empty strings, not removed, so isOnline returns false
        // afterwards.
        setUserToken("");
        setCookie("");
        SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_USER_INFO, "");
    }

    public static void initDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is stored as "".
        SharedPreferencesUtils.putValue(SharedPreferenceConstant.KEY_DEVICE_ID, deviceId == null ? "" : deviceId);
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(sInstance);
    }
}
