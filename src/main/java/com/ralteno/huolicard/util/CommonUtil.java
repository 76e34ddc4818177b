/*
 * Two small helpers: one checks whether the Alipay package is installed, the other formats a
 * millisecond timestamp.
 */
package com.ralteno.huolicard.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public static boolean checkAliPayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is turned
            // into false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFormatTimeStr(long time) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
