package com.ralteno.huolicard.ui.activity.repay.result;

/**
 * Values of the "status" extra, compared in RepayResultActivity.onRefreshView.
 */
public class Constant {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAY_OUT = 2;
    public static final int PAY_NORMAL = -1;


}
