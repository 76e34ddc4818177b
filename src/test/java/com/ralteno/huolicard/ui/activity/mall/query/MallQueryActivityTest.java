/*
 * Checks that MallQueryActivity does not finish itself when the cart search info reply is JSON
 * null.
 */
package com.ralteno.huolicard.ui.activity.mall.query;

import com.ralteno.huolicard.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;

public class MallQueryActivityTest extends AppTest {

    @Test
    public void anEmptyCartInfoLeavesTheScreenOpen() {
        backend.answer("/mall/bill/getShoppingCartSearchInfo", "null");
        MallQueryActivity query = Robolectric.buildActivity(MallQueryActivity.class).setup().get();
        settle();
        // isFinishing stays false after the null reply has been handled in settle.
        assertFalse(query.isFinishing());
    }
}
