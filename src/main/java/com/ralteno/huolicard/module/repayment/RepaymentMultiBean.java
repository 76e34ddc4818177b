/*
 * Holds one installment row's period label, date, amount and integer state, all set by its
 * constructor.
 */
package com.ralteno.huolicard.module.repayment;

public class RepaymentMultiBean {

    public RepaymentMultiBean(String period, String date, String amount, int state) {
        this.period = period;
        this.date = date;
        this.amount = amount;
        this.state = state;
    }

    public String period;
    public String date;
    public String amount;
    public int state;

}
