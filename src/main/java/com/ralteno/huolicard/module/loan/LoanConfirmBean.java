/*
 * Plain holder for one repayment row's period number, amount text and date text.
 */
package com.ralteno.huolicard.module.loan;

public class LoanConfirmBean {
    public int period;
    public String amount;
    public String date;

    public LoanConfirmBean(int period, String amount, String date) {
        this.period = period;
        this.amount = amount;
        this.date = date;
    }
}
