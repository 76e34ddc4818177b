package com.ralteno.huolicard.module.bindcard;

import com.ralteno.huolicard.ui.activity.mall.pay.AddCardActivity;

/**
 * Binding a bank card, opened from the bank card screen and the auth steps: the add-card screen.
 */
public class BindCardActivity extends AddCardActivity {
}
