/*
 * String keys for Intent extras passed between screens, plus two nested holders, Type and Action,
 * for values. Sender and receiver must use the same constant, because a mistyped key makes the
 * extra read back as absent with no error. Key strings mix styles, so they must be copied exactly
 * rather than retyped.
 */
package com.ralteno.huolicard.constant;

/**
 * {@desc 此类主要用来存跳转到下一界面的Intent 的动作类型值 }
 */
public class IntentConstant {

    public static final String KEY_PAYMENT_TYPE = "payType";
    public static final String KEY_AMOUNT = "amount";

    /**
     * These nested static classes only group constants: they hold no state and are never
     * instantiated to be used.
     */
    public static class Type {
        public static final String GO_LOGIN = "goLogin";
    }

    public static class Action {
        public static final String ACTIVITY = "activity";
    }

    public static final String KEY_ACTIVITY_ID = "activityId";

    public static final String KEY_URL = "url";

    public static final String KEY_TYPE = "type";

    public static final String KEY_TITLE = "title";

    public static final String KEY_SHOW_TITLE = "show_title";

    /**
     * Case and style matter here: Id and orderId differ from the snake_case keys around them, and
     * any mismatch reads back as a missing extra.
     */
    public static final String KEY_ID = "Id";
    public static final String KEY_ORDER_NO = "order_no";

    public static final String KEY_TRANS_ID = "trans_id";
    public static final String KEY_CARD_INFO="card_info";

    public static final String KEY_BIND_CARD_FROM_MINE = "from_mine";

    public static final String KEY_DATA = "data";

    public static final String KEY_ORDER_ID="orderId";

    /**
     * Keys are bare strings with no type attached, so the sender and reader must also agree on the
     * value type stored under each key.
     */
    public static final String KEY_MALL_IS_COUPONS="mall_is_coupons";

    public static final String KEY_MULTY_PAY_ENTRANCE = "multi_pay_entrance";

    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CHANNEL = "channel";

    public static final String KEY_STATUS = "status";

    //从购物车 进入确认订单页面的传值
    public static final String KEY_DATA_FROM_SHOPPING_CART = "data_from_shopping_cart";

}
