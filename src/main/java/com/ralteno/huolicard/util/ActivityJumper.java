/*
 * Opens the phone dialer on the customer-service number stored through CacheManager, and does
 * nothing when no number is stored.
 */
package com.ralteno.huolicard.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralteno.huolicard.R;

public class ActivityJumper {

    public static void toCallService(Context context) {
        if (!TextUtils.isEmpty(CacheManager.getCache().getServiceTel())) {
            // ACTION_DIAL only fills in the number in the dialer and places no call.
            Intent intent = new Intent("android.intent.action.DIAL",
                    Uri.parse(context.getString(R.string.mine_tel, CacheManager.getCache().getServiceTel())));
            // NEW_TASK lets a context that is not an activity start the dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
