package com.ralteno.huolicard.home.loan;

/**
 * Contract for the loan tab. No role declares a method yet.
 */
public interface ILoan {

    interface ILoanModel {

    }

    interface ILoanView {

    }

    interface ILoanPresenter {

    }

}
