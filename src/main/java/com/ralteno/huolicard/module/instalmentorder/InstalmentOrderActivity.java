package com.ralteno.huolicard.module.instalmentorder;

import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.bill.BillActivity;

/**
 * The bills of goods bought on instalment, shown as the bill list shows bills.
 */
public class InstalmentOrderActivity extends BillActivity {

    @Override
    protected int titleId() {
        return R.string.pay_title_instalment_order;
    }

    @Override
    protected int listRequestId() {
        return HttpConstants.RequestCode.GET_INSTALMENT_ORDER;
    }
}
