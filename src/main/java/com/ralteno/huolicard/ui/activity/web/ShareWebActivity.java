/*
 * Web screen that reuses the hidden-title layout and adds nothing else.
 */
package com.ralteno.huolicard.ui.activity.web;

public class ShareWebActivity extends EmailVerifyWebActivity {
}
