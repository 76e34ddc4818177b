/*
 * Event ids passed to the analytics click listeners, one for each tracked button or choice. Each
 * value is the id sent with the event, so editing a string makes later clicks report under a
 * different id. The Java names only serve the code, and the strings are what matter.
 */
package com.ralteno.huolicard.constant;

/**
 * 需要统计点击事件的公共集合类
 */

public class ClickEventName {

    /**
     * Every value starts with a_, and the trailing comment on each line names the button it
     * counts.
     */
    public static final String ACTION_FREE_LOAN = "a_mianxi";                               // 首页免息
    public static final String ACTION_ZHUCE = "a_zhuce";                                     // 首页点击注册
    public static final String ACTION_DENGLU = "a_denglu";                                   // 首页点击登录
    /**
     * The single-period and multi-period home buttons come in matching pairs whose ids differ only
     * in the danqi and duoqi parts, so each single-period action here has a multi-period twin.
     */
    public static final String ACTION_INDEX_SINGLE_LOAN_GET_LOAN = "a_danqi_naqian";         // 单期-我要拿钱
    public static final String ACTION_INDEX_SINGLE_LOAN_MORE_PRODUCT = "a_danqi_gengduochanpin"; // 单期-更多产品
    public static final String ACTION_INDEX_SINGLE_LOAN_REPAY = "a_danqi_huankuan";          // 单期-立即还款
    public static final String ACTION_INDEX_SINGLE_LOAN_REQUEST_LOAN = "a_danqi_jiekuan";    // 单期-去借款
    public static final String ACTION_INDEX_SINGLE_LOAN_RETRY_REQUEST = "a_danqi_chongxinshenqing"; // 单期-重新申请
    public static final String ACTION_INDEX_MULTI_LOAN_GET_LOAN = "a_duoqi_naqian";          // 多期-我要拿钱
    public static final String ACTION_INDEX_MULTI_LOAN_MORE_PRODUCT = "a_duoqi_gengduochanpin";  // 多期-更多产品
    public static final String ACTION_INDEX_MULTI_LOAN_REPAY = "a_duoqi_huankuan";               // 多期-立即还款
    public static final String ACTION_INDEX_MULTI_LOAN_REQUEST_LOAN = "a_duoqi_jiekuan";         // 多期-去借款
    /**
     * This retry id has no trailing comment, but it pairs with the single-period retry id
     * a_danqi_chongxinshenqing above.
     */
    public static final String ACTION_INDEX_MULTI_LOAN_RETRY_REQUEST = "a_duoqi_chongxinshenqing";
    /**
     * Ids for the social insurance, housing fund, Taobao, JD and email buttons, followed by the
     * per-flow confirm buttons.
     */
    public static final String ACTION_AUTH_SHEBAO = "a_shebao";                   // 社保按钮点击
    public static final String ACTION_AUTH_GONGJIJIN = "a_gongjijin";             // 公积金按钮点击
    public static final String ACTION_AUTH_TAOBAO = "a_taobao";                   // 淘宝按钮点击
    public static final String ACTION_AUTH_JD = "a_jingdong";                     // 京东按钮点击
    public static final String ACTION_AUTH_EMAIL = "a_youxiang";                  // 邮箱按钮点击
    public static final String ACTION_AUTH_SINGLE_ALL_INFO_GET_LOAN = "a_danqi_zili"; // 单期自力
    public static final String ACTION_AUTH_MULTI_ALL_INFO_GET_LOAN = "a_duoqi_zili";   // 多期自力
    public static final String ACTION_AUTH_SINGLE_LOAN_CONFIRM = "a_danqi_querenjiekuan"; // 单期确认借款
    public static final String ACTION_AUTH_MULTI_LOAN_CONFIRM = "a_duoqi_querenjiekuan";  // 多期确认借款

    /**
     * Submit buttons of the identity, employer, bank card and contact forms.
     */
    public static final String ACTION_AUTH_ICCARD_SUBMIT = "a_shenfen_renzheng";         //身份认证提交
    public static final String ACTION_AUTH_COMPANY_SUBMIT = "a_danweixinxi";              //单位信息提交
    public static final String ACTION_AUTH_BANK_CARD_SUBMIT = "a_bangdingyinhangka";      //银行卡提交
    public static final String ACTION_AUTH_CONTACT_SUBMIT = "a_lianxixinxi";              //联系人提交

    /**
     * These are the payment method choices for renewal repayment. The same three methods recur
     * below for multi-period and single-period repayment under their own ids, which lets counts be
     * split by flow.
     */
    public static final String ACTION_DELAY_REPAY_BANK_CARD = "a_zhanqi_yinhangka";        //续期还款 选择了银行卡
    public static final String ACTION_DELAY_REPAY_ALIPAY = "a_zhanqi_zhifubao";            //续期还款 选择了支付宝
    public static final String ACTION_DELAY_REPAY_WEIXIN = "a_zhanqi_weixin";              //续期还款 选择了微信

    public static final String ACTION_AUTH_BANNER_CLICK = "a_banner_click";               //授权页banner点击

    /**
     * Multi-period ids end in the same method words as the renewal ones, but with duoqi in place
     * of zhanqi, so the two sets of values stay distinct.
     */
    public static final String ACTION_REPAY_MULTI_BANK_CARD = "a_duoqi_yinhangka";          //多期/续期还款 选择了银行卡
    public static final String ACTION_REPAY_MULTI_ALIPAY = "a_duoqi_zhifubao";              //多期/续期还款 选择了支付宝
    public static final String ACTION_REPAY_MULTI_WEIXIN = "a_duoqi_weixin";                //多期/续期还款 选择了微信

    public static final String ACTION_REPAY_SINGLE_BANK_CARD = "a_danqi_yinhangka";        //单期/续期还款 选择了银行卡
    public static final String ACTION_REPAY_SINGLE_ALIPAY = "a_danqi_zhifubao";            //单期/续期还款 选择了支付宝
    public static final String ACTION_REPAY_SINGLE_WEIXIN = "a_danqi_weixin";               //单期/续期还款 选择了微信

    /**
     * Ids for the user center entry and for its sign-out and reset-password settings.
     */
    public static final String ACTION_USER_CENTER = "a_gerenzhongxin";                      //个人中心
    public static final String ACTION_USER_EXIT = "a_set_signOut";  //退出登录
    public static final String ACTION_USER_RESET_PASSWD = "a_set_resetPassword"; //重置密码

    /**
     * Entries on the authorization list page. All but the first end in _xinyong, which keeps them
     * apart from the similar ids above.
     */
    public static final String ACTION_AUTH_LIST_GET_LIMIT = "a_huodong_shenqing"; //授权列表页底部活动栏
    public static final String ACTION_AUTH_LIST_GO_ZHIMA = "a_zhima_xinyong"; //芝麻信用
    public static final String ACTION_AUTH_LIST_GO_IDCARD = "a_shenfen_xinyong"; //个人信息
    public static final String ACTION_AUTH_LIST_GO_BIND_CARD = "a_yinhangka_xinyong"; //绑定银行卡
    public static final String ACTION_AUTH_LIST_GO_CONTACT = "a_lianxin_xinyong"; //紧急联系人
    public static final String ACTION_AUTH_LIST_GO_OPERATOR = "a_yunyingshang_xinyong"; //运营商


    /**
     * Each of these last two ids stands alone, with no single-period or multi-period variant.
     */
    public static final String ACTION_WANGJIMIMA = "a_wangjimima";     //忘记密码

    public static final String ACTION_UP_LEVEL = "a_tie";     //升级即时提额

}
