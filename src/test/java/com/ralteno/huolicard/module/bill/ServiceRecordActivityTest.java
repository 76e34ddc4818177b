/*
 * Checks that a finished after-sale, reported back through an activity result, makes
 * ServiceRecordActivity reload its records from page one. The list keeps its two rows even when it
 * is laid out again before the reply arrives.
 */
package com.ralteno.huolicard.module.bill;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServiceRecordActivityTest extends AppTest {

    @Test
    public void aDoneAfterSaleReloadsTheRecords() {
        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class).setup().get();
        settle();
        ListView list = records.findViewById(R.id.activity_service_record_list_view);
        // The default answer gives two rows, and this count is the baseline that the reload must
        // keep.
        assertEquals(2, list.getCount());

        // onAction(0) starts a screen for a result, and its own intent is handed straight back
        // with RESULT_OK to play a completed after-sale.
        records.onAction(0);
        Intent after = shadowOf(records).getNextStartedActivityForResult().intent;
        shadowOf(records).receiveResult(after, Activity.RESULT_OK, null);
        // Before the reload answers, the page lays out again and moves the list.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        settle();
        assertEquals(2, list.getCount());
        // A pageNo of 1 shows that the reload restarted paging rather than asking for a following
        // page.
        assertEquals("1", backend.last("/mall/bill/appCheckLogin/afterSalesPage").params.get("pageNo"));
    }
}
