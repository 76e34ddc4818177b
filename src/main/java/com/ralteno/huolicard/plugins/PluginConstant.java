/*
 * Shared codes for the web plugin bridge. The integer handler ids are what plugins put in a
 * BaseResponse to pick the next navigation step. The action strings pair each request type with
 * the plugin that PluginManager looks up.
 */
package com.ralteno.huolicard.plugins;

public class PluginConstant {
    public static final int REDIRECT_HOME_0 = 0;// 回退到首页
    public static final int REDIRECT_HOME_1 = 1;// 跳到到借款记录
    public static final int REDIRECT_HOME_2 = 2;// 跳到授信记录
    public static final int REDIRECT_HOME_3 = 3;// 跳到债务
    public static final int FINISH = 4;// 关闭当前页面
    public static final int MALL_PAY_SUCCESS_CALL_BACK = 5;// 通知商城借款成功
    
    public static final int MALL_PAY_SUCCESS_PAGE_LOADED = 6;// 商城借款成功页面加载完成
    public static final int MALL_PAY_SUCCESS_GO_UP = 7;// 商城借款成功页面跳转到上一个页面
    public static final int MALL_PAY_GO_MALL = 8;// 商城借款成功页面跳到商城首页
    public static final int MALL_PAY_GO_APP = 9;// 商城借款成功页面跳到APP我的订单
    
    public static final String ACTION_PAY_RESULT = "pay_result";
    public static final String ACTION_MALL_PAY_RESULT = "mall_pay_result";
}
