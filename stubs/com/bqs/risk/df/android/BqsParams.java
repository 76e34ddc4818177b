/*
 * Stand-in for the BQS risk SDK (device fingerprint), which can't be had: the settings of its
 * start, which the stand-in does not need.
 */
package com.bqs.risk.df.android;

public class BqsParams {

    public void setPartnerId(String partnerId) {
    }

    public void setDevMode(boolean devMode) {
    }
}
