/*
 * Empty model that implements ILoan.ILoanModel and declares no members.
 */
package com.ralteno.huolicard.home.loan;

public class LoanModel implements ILoan.ILoanModel {
}
