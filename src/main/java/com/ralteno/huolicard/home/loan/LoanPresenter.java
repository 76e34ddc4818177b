/*
 * Presenter that stores its view and a new LoanModel; it has no methods besides the constructor.
 */
package com.ralteno.huolicard.home.loan;

public class LoanPresenter implements ILoan.ILoanPresenter {

    private ILoan.ILoanView loanView;

    private ILoan.ILoanModel loanModel;

    public LoanPresenter(ILoan.ILoanView loanView) {
        this.loanView=loanView;
        loanModel=new LoanModel();
    }

}
