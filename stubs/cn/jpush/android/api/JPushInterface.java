/*
 * Stand-in for the JPush push SDK, which can't be had here: there is no push service, so setting
 * the alias that pushes are addressed to does nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
