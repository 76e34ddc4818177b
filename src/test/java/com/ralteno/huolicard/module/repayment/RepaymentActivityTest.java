/*
 * Checks that returning to RepaymentActivity after a full pause, stop, restart, start and resume
 * cycle still leaves one order in the adapter.
 */
package com.ralteno.huolicard.module.repayment;

import android.widget.ListView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class RepaymentActivityTest extends AppTest {

    @Test
    public void returningShowsTheOrdersOnce() {
        ActivityController<RepaymentActivity> controller = Robolectric.buildActivity(RepaymentActivity.class).setup();
        settle();
        ListView list = controller.get().findViewById(R.id.activity_repayment_list_view);
        // One order comes from the default answer, and the same count after returning shows that
        // the reload replaced the rows rather than adding to them.
        assertEquals(1, list.getAdapter().getCount());

        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, list.getAdapter().getCount());
    }
}
