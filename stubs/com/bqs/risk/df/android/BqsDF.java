/*
 * Stand-in for the BQS risk SDK (device fingerprint), which can't be had: it needs no permission,
 * and once initialized it hands each listener a random token for this run as the black box.
 */
package com.bqs.risk.df.android;

import android.content.Context;

import java.util.UUID;

public class BqsDF {

    private static String sBlackBox;

    public static String[] getRuntimePermissions() {
        return new String[0];
    }

    public static void initialize(Context context, BqsParams params) {
        sBlackBox = UUID.randomUUID().toString();
    }

    public static void setOnBqsDFListener(OnBqsDFListener listener) {
        if (sBlackBox == null) {
            listener.onFailure("-1", "not initialized");
        } else {
            listener.onSuccess(sBlackBox);
        }
    }

    public static void destroy() {
        sBlackBox = null;
    }
}
