/*
 * Exercises address picking from PreOrderActivity and deletion in ReceivingAddressActivity. For
 * each sample name, the order screen's address row starts the picker for a result with
 * CHOOSE_ADDRESS. The picker is built from that same intent, a row is tapped, and its result
 * intent goes back so the order screen shows the chosen name. A separate picker then deletes the
 * default address by a long press and a confirm dialog, and reloads the list from a new answer.
 */
package com.ralteno.huolicard.module.receivingaddress;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.constant.ActivityRequestIdConstant;
import com.ralteno.huolicard.ui.activity.order.PreOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReceivingAddressActivityTest extends AppTest {

    private static final String LIST = "/mall/bill/appCheckLogin/getAddressList";

    @Test
    public void theTappedAddressGoesToTheOrderAndALongPressRemovesOne() {
        // There are two addresses, and the second is flagged as the default; the rows follow this
        // array's order.
        backend.answer(LIST, "[{\"id\":\"301\",\"receiveName\":\"张三\"},{\"id\":\"302\",\"receiveName\":\"李四\",\"default\":true}]");
        Intent product = new Intent().putExtra("data", "{\"productId\":\"1002\",\"money\":\"199\",\"title\":\"蓝牙耳机\"}");
        PreOrderActivity order = Robolectric.buildActivity(PreOrderActivity.class, product).setup().get();
        settle();
        for (String name : new String[]{"张三", "李四"}) {
            order.findViewById(R.id.staging_goods_order_address_layout).performClick();
            ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
            assertEquals(ActivityRequestIdConstant.CHOOSE_ADDRESS, started.requestCode);
            // Building the picker from started.intent hands it exactly the extras that the order
            // screen passed.
            ReceivingAddressActivity addresses = Robolectric.buildActivity(ReceivingAddressActivity.class, started.intent).setup().get();
            settle();
            ListView list = addresses.findViewById(android.R.id.list);
            // The first row, then the last (position 0 is the list's header).
            int position = name.equals("张三") ? 1 : list.getCount() - 1;
            list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
            assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
            // receiveResult is given the request intent, and the picker's result intent carries
            // the chosen address to the order screen.
            shadowOf(order).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
            assertEquals(name, ((TextView) order.findViewById(R.id.staging_goods_order_address_name)).getText().toString());
        }

        // This picker is built with clickable false and nothing behind it, so only the long-press
        // path is used.
        ListView list = Robolectric.buildActivity(ReceivingAddressActivity.class, new Intent().putExtra("clickable", false))
                .setup().get().findViewById(android.R.id.list);
        settle();
        // With one header row, position 2 is the second address, id 302, and long-pressing it
        // opens the delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        // The answer is swapped before confirming, so the reload after deletion gets a one-address
        // list.
        backend.answer(LIST, "[{\"id\":\"301\",\"receiveName\":\"张三\"}]");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("302", backend.last("/mall/bill/appCheckLogin/delAddress").params.get("id"));
        // The header plus the one remaining address gives 2.
        assertEquals(2, list.getCount());
    }
}
