/*
 * Checks that OnlinePayActivity, when the order detail reply is JSON null, leaves the order number
 * view empty instead of filling it.
 */
package com.ralteno.huolicard.ui.activity.mall.pay;

import android.content.Intent;
import android.widget.TextView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class OnlinePayActivityTest extends AppTest {

    @Test
    public void anOrderThatDoesNotLoadLeavesTheScreenOpen() {
        // The body "null" parses to no object, which is the case under test.
        backend.answer("/mall/bill/v3/detail", "null");
        OnlinePayActivity pay = Robolectric.buildActivity(OnlinePayActivity.class,
                new Intent().putExtra("orderId", "B20240501001")).setup().get();
        settle();
        assertEquals("", ((TextView) pay.findViewById(R.id.text_no)).getText().toString());
    }
}
