/*
 * Shared constants: integer codes for steps, auth kinds, product types, photo states, loan,
 * instalment and bill states, and attachment sides. It also holds channel and operator strings and
 * small numeric literals. Nothing here is computed; each nested class only groups related codes.
 */
package com.ralteno.huolicard.util;

public class CommonConstants {

    public static final String EXTRA = "extra";

    /**
     * 页面类型
     */
    public static class StepType {
        /**
         * AuthUtils.handleStep switches on these seven values. Any other currentStep, including 0
         * for a missing one, falls back to the identity screen.
         */
        public static final int IDENTITY = 1; // 身份信息
        public static final int BIND_CARD = 2; // 绑定银行卡
        public static final int CONTACT = 3; // 联系人
        public static final int COMPANY = 4; // 公司信息
        public static final int MOBILE = 5; //手机运营商
        public static final int ZHIMA = 6; //芝麻认证
        public static final int CREDIT = 7; //借款
    }

    /**
     * 认证类型
     */
    public static class AuthType {
        /**
         * Auth kinds are numbered from 0, while StepType starts at 1.
         */
        public static final int ART = 0;
        public static final int FACE = 1;
        public static final int ST = 2;
    }

    /**
     * 产品类型
     */
    public static class ProductType {
        /**
         * Only 1 and 2 are defined; 0 is not a product type.
         */
        public static final int SINGLE = 1;// 单期
        public static final int MULTI = 2;// 多期
    }

    /**
     * 通道
     */
    public static class ChannelType {
        /**
         * Channel names are lowercase, and String.equals is case-sensitive, so comparisons must
         * match the case exactly.
         */
        public static final String XIAOMI = "xiaomi";
        public static final String VIVO = "vivo";
        public static final String HUAWEI = "huawei";
    }

    /**
     * 基础常量
     */
    public static class Strings {
        /**
         * Digits as strings, for comparing with text fields. AuthUtils compares photoState with
         * the literal "1", which is the same text as ONE.
         */
        public static final String ZERO = "0";
        public static final String ONE = "1";
        public static final String TWO = "2";
        public static final String THREE = "3";
        public static final String FOUR = "4";
        public static final String FIVE = "5";
    }

    public static class Ints {
        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
    }

    public static class PhotoState {
        /**
         * These photo-state codes are ints, while AuthUtils reads photoState as a string.
         */
        public static final int HOLD = 0;
        public static final int LIVE = 1;
    }

    public static final class LoanState {
        /**
         * Loan codes have gaps: 3, 6 and 10 to 12 have no constant, so a numeric range over these
         * values also covers undefined codes.
         */
        public static final int NONE = 0; // 无借款
        public static final int DRAFT = 1; // 待发起
        public static final int VERIFY = 2; // 待审核
        public static final int PASS = 4; // 审核通过
        public static final int REAPPLY = 5; // 重新申请
        public static final int REFUSE = 7; // 审核不通过
        public static final int FAILURE = 8; // 审核失败
        public static final int REPAYMENT = 9; // 待还款
        public static final int OVERDUE = 13; // 已逾期
        public static final int LOANING = 14; // 放款中
        public static final int CONFIRM = 15; // 待确认订单
    }


    public static class InstalmentStates {
        /**
         * Instalment codes run from 1 to 9 with no gaps. PASS is 3 here but 4 in LoanState, so the
         * two sets must not be mixed.
         */
        public static final int APPLY = 1;
        public static final int VERIFY = 2;
        public static final int PASS = 3;
        public static final int PENDING_LOAN = 4;
        public static final int FINISHED = 5;
        public static final int REFUSE = 6;
        public static final int NOT_PASS = 7;
        public static final int REPAYING = 8;
        public static final int OVERDUE = 9;
    }

    public static class BillStates {
        /**
         * Bill codes start at 0 and skip 7.
         */
        public static final int PREPAY = 0;
        public static final int PAYED = 1;
        public static final int DELIVERY = 2;
        public static final int FINISH = 3;
        public static final int CANCEL = 4;
        public static final int OVER = 5;
        public static final int AUTO = 6;
        public static final int REJECTED = 8;
    }

    public static class OperatorType {
        /**
         * Operator values are Chinese text and only match other strings that are exactly equal.
         */
        public static final String CHINA_MOBILE = "移动";
        public static final String CHINA_UNICOM = "联通";
        public static final String CHINA_TELECOM = "电信";
    }

    public static class AdjunctType {
        /**
         * Attachment sides are numbered from 1. FACE is 3 here, not the 1 of AuthType.FACE.
         */
        public static final int FRONT = 1;
        public static final int BACK = 2;
        public static final int FACE = 3;
    }

}
