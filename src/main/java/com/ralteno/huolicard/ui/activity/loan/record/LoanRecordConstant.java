/*
 * Record-type code; 0 is also the default type LoanRecordActivity reads.
 */
package com.ralteno.huolicard.ui.activity.loan.record;

public class LoanRecordConstant
{
	/**未还订单**/
	public static int RECORD_TYPE_NOT_REPAY = 0;
}
