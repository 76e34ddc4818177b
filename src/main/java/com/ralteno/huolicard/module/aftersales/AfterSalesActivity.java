package com.ralteno.huolicard.module.aftersales;

import com.ralteno.huolicard.module.bill.ServiceRecordActivity;

/**
 * The after-sales entry of the mine tab: the after-sales records.
 */
public class AfterSalesActivity extends ServiceRecordActivity {
}
