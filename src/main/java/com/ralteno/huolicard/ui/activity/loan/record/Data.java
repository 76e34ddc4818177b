package com.ralteno.huolicard.ui.activity.loan.record;

/**
 * State of the loan record screen; 2 shows the record list.
 */
public class Data {

    private int mState = 2;

    public int getState() {
        return mState;
    }
}
