/*
 * Keys for values kept in SharedPreferences: the session cookie and token, user info, device id,
 * mall settings, and two sets of device-data keys.
 */
package com.ralteno.huolicard.constant;

/**
 * SharedPreferences 存储的key
 */

public class SharedPreferenceConstant {

    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IS_SHOW_MALL_INDEX_NOTICE = "is_show_mall_index_notice";
    /**
     * The stored key string reads mothod. Changing it would leave values already saved under the
     * old key unread.
     */
    public static final String KEY_MALL_PAY_METHOD = "mall_pay_mothod";

    /**
     * The cache_ keys here and the finger_ keys below are separate entries for each of contacts,
     * call log and SMS. A reader must use the same set the writer used, or it finds nothing.
     */
    public static final String KEY_FINGERS_CONTACT = "cache_finger_contact";
    public static final String KEY_FINGERS_CALL_LOG = "cache_finger_call_log";
    public static final String KEY_FINGERS_SMS = "cache_finger_sms";

    public static final String KEY_FINGER_CONTACT = "finger_contact";
    public static final String KEY_FINGER_CALL_LOG = "finger_call_log";
    public static final String KEY_FINGER_SMS = "finger_sms";
}
