/*
 * Integer request codes from 1000 to 1012, each a separate constant for one screen or flow, to be
 * passed when starting an activity for a result.
 */
package com.ralteno.huolicard.constant;

/**
 * activity 请求码
 */

public class ActivityRequestIdConstant {

    public static final int LOGIN = 1000;// 登录
    public static final int MY_BANKCARD = 1001; //我的银行卡
    /**
     * Every value here is distinct. A new code needs an unused value, or results from two screens
     * could not be told apart.
     */
    public static final int PAY_SUCCESS = 1002;
    public static final int PAY_FAIL = 1003;
    public static final int PAY_OUT = 1004;
    public static final int SHARE = 1005; //分享
    public static final int ADD_ADDRESS = 1006;
    public static final int CHOOSE_ADDRESS = 1007;
    public static final int ADD_BANK_CARD = 1008;
    public static final int MALL_ALI_PAY = 1009;
    public static final int MALL_PAY_SUCCESS = 1010;
    public static final int MALL_AUTH_LIST =  1011;
    public static final int MALL_GET_COUPONS = 1012;

}
