package com.ralteno.huolicard.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class EnvironmentUtil {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * The channel named by the manifest's "CHANNEL" meta-data, or "".
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.i(e.toString());
        }
        return "";
    }

    /**
     * A card number with all but its last four digits masked: "**** **** **** 1234".
     */
    public static String formatBankCardNumbers1(String cardNo) {
        if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * A credit card's expiry written "MM/YY".
     */
    public static boolean checkCreditCardValidateDate(String date) {
        return date != null && date.matches("^(0[1-9]|1[0-2])/\\d{2}$");
    }
}
