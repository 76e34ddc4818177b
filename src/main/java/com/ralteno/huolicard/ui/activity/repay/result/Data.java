/*
 * Holds the repayment result values that RepayResultActivity copies from its launching Intent
 * extras and later renders, with plain getters and setters and no checks on the values.
 */
package com.ralteno.huolicard.ui.activity.repay.result;

public class Data {
    private String mFailReason;
    private String mAmount;
    private String mCardInfo;
    /**
     * Channel 0 picks one title and switch-button label pair in renderFail; any other value picks
     * the swapped pair.
     */
    private int mChannel;
    /**
     * Compared against the Constant values, and 0 (PAY_SUCCESS) when the extra is absent.
     */
    private int mStatus;

    public String getFailReason() {
        return mFailReason;
    }

    public void setFailReason(String failReason) {
        mFailReason = failReason;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getCardInfo() {
        return mCardInfo;
    }

    public void setCardInfo(String cardInfo) {
        mCardInfo = cardInfo;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
