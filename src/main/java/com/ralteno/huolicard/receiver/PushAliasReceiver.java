package com.ralteno.huolicard.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 别名和标签接收器
 */
public class PushAliasReceiver extends JPushMessageReceiver {
}
