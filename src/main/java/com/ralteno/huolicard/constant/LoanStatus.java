/*
 * Integer loan status codes that are not consecutive. END, PAYING and OUT match the status values
 * of OrderStatus END, WAITING and OVERDUE (6, 9 and 13).
 */
package com.ralteno.huolicard.constant;

public class LoanStatus {

    /**
     * 已结束
     */
    public static final int END = 6;

    public static final int PAYING = 9;

    /**
     * 已逾期
     */
    public static final int OUT = 13;

}
