package com.ralteno.huolicard.callback;

/**
 * The pay dialog's confirm, with the SMS code that was entered.
 */
public interface OnPayDialogClickCallback {
    void onClick(String smsCode);
}
