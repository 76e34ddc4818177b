/*
 * Stand-in for the BQS risk SDK (device fingerprint), which can't be had: hears the device's
 * token ("black box") or the failure.
 */
package com.bqs.risk.df.android;

public interface OnBqsDFListener {

    void onSuccess(String blackBox);

    void onFailure(String code, String msg);
}
