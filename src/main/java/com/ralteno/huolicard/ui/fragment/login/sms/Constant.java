/*
 * Bounds for the resend countdown: it starts at 60 and keeps ticking while it is at least 1.
 */
package com.ralteno.huolicard.ui.fragment.login.sms;

class Constant {
    public static final int SEND_VERIFYCODE_MAX_COUNT = 60;

    public static final int SEND_VERIFYCODE_MIN_COUNT = 1;
}
