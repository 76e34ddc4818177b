/*
 * Checks that Presenter.clickCoupons, given "." and "100", puts the expected refusal text into the
 * Data it was built with.
 */
package com.ralteno.huolicard.ui.activity.loan.pay;

import com.ralteno.huolicard.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PresenterTest extends AppTest {

    @Test
    public void aPartialAmountIsNoFullRepayment() {
        Data data = new Data();
        // The presenter wraps a real PaymentActivity and the same Data that the assert reads.
        new Presenter(Robolectric.buildActivity(PaymentActivity.class).setup().get(), data).clickCoupons(".", "100");
        assertEquals("全额还款时才能使用优惠券", data.getToastStr());
    }
}
