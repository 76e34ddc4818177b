/*
 * Holds a loan's amount and submit time, the period due now and whether it can be settled at once.
 * It also holds the list of its periods, each with its label, repay time, amount and repay status.
 * Every field is read only through getters.
 */
package com.ralteno.huolicard.bean;

import java.util.List;

/**
 * A multi-period loan and its periods.
 */
public class AppBorrowDetailDto {

    private String borrowAmount;
    private String submitTime;
    /**
     * 1-based number of the period due now.
     */
    private int currentPaymentNum;
    private boolean canOneSettle;
    private List<AppInstallmentInfoDto> installmentInfoList;

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getCurrentPaymentNum() {
        return currentPaymentNum;
    }

    public boolean isCanOneSettle() {
        return canOneSettle;
    }

    public List<AppInstallmentInfoDto> getInstallmentInfoList() {
        return installmentInfoList;
    }

    /**
     * One period of the loan, with its values as text.
     */
    public static class AppInstallmentInfoDto {

        private String numberStr;
        private String repayTime;
        private String amount;
        /**
         * "1" to repay, "2" repaid, "3" overdue.
         */
        private String repayStatus;

        public String getNumberStr() {
            return numberStr;
        }

        public String getRepayTime() {
            return repayTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getRepayStatus() {
            return repayStatus;
        }
    }
}
