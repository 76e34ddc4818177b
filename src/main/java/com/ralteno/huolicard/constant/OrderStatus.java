/*
 * Pairs each order state with an index and a separate status code. For example, AUDITED has index
 * 3 and status 4, and END has index 10 but status 6.
 */
package com.ralteno.huolicard.constant;

/**
 * 订单状态
 */
public enum OrderStatus {

    NO_ORDER(0, 0),     // 无订单
    DRAFT(1, 1),        // 草稿单
    AUDITING(2, 2),     // 审核中
    AUDITED(3, 4),      // 已审
    RELOAN(4, 5),       // 可复借
    INJECT(5, 7),       // 已拒绝
    CANCEL(6, 8),       // 已取消
    WAITING(7, 9),      // 待放款
    OVERDUE(8, 13),     // 已逾期
    LOANING(9, 14),     // 放款中
    END(10, 6),           // 已结清
    CONFIRM(11, 15);    // 确认借款

    private int mIndex;

    /**
     * The status codes are unique but not in order, and they skip 3, 10, 11 and 12, so they cannot
     * serve as array positions. The index runs from 0 to 11 in declaration order, and it can.
     */
    private int mStatus;

    OrderStatus(int index, int value) {
        this.mIndex = index;
        this.mStatus = value;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getStatus() {
        return mStatus;
    }
}
