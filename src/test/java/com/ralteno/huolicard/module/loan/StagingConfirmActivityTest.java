/*
 * Tests how StagingConfirmActivity handles the limit. A usable limit below 600 is borrowed whole
 * in both the repayment plan and the order request, and the action sends no order while the limit
 * request has failed. open() builds the screen with the agreement ticked, so the limit is the only
 * variable.
 */
package com.ralteno.huolicard.module.loan;

import android.widget.CheckBox;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class StagingConfirmActivityTest extends AppTest {

    private static final String LIMIT = "/v5/api/order/getIndexMallProduct";
    private static final String ORDER = "/v5/api/order/generateOrder";

    /**
     * This ticks the agreement right after setup; callers still settle afterwards so that the
     * limit reply arrives.
     */
    private static StagingConfirmActivity open() {
        StagingConfirmActivity staging = Robolectric.buildActivity(StagingConfirmActivity.class).setup().get();
        ((CheckBox) staging.findViewById(R.id.staging_confirm_agree)).setChecked(true);
        return staging;
    }

    @Test
    public void aLimitUnder600IsBorrowedWhole() {
        backend.answer(LIMIT, "{\"productId\":\"601\",\"usableLimit\":\"550\",\"periods\":[\"3\"]}");
        StagingConfirmActivity staging = open();
        settle();
        // 550 is under 600, so it goes into the plan request unchanged.
        assertEquals("550", backend.last("/v5/api/order/getRepaymentPlan").params.get("amount"));
        staging.findViewById(R.id.staging_confirm_action).performClick();
        settle();
        assertEquals("550", backend.last(ORDER).params.get("borrowAmount"));
    }

    @Test
    public void submitWaitsForTheLimit() {
        backend.answer(LIMIT, "{\"code\":\"101\",\"msg\":\"稍后再试\"}");
        StagingConfirmActivity staging = open();
        settle();
        // This holds whatever order request was recorded before the click, possibly null;
        // assertSame after the click proves that no new one was recorded.
        BackendStandIn.Received before = backend.last(ORDER);
        staging.findViewById(R.id.staging_confirm_action).performClick();
        settle();
        assertSame(before, backend.last(ORDER));
    }
}
