/*
 * Stand-in for the JPush push SDK, which can't be had here: the receiver of the alias and tag
 * results, which no push service sends here.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
