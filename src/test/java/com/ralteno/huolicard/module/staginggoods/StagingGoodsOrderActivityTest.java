/*
 * Tests two things in StagingGoodsOrderActivity. The freight request uses the deepest nonzero area
 * id of the default address. Ordering with an empty address list shows a toast and never reaches
 * the payment-password status request.
 */
package com.ralteno.huolicard.module.staginggoods;

import android.content.Intent;
import android.widget.CheckBox;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StagingGoodsOrderActivityTest extends AppTest {

    /**
     * The sample default address has its fourth area id "0": the freight goes by the third.
     */
    @Test
    public void freightIsAskedForTheDeepestAreaSet() {
        Intent intent = new Intent().putExtra("data", "{\"productId\":\"1001\",\"jr_quantity\":1,\"money\":\"199.00\",\"title\":\"无线蓝牙耳机\"}");
        Robolectric.buildActivity(StagingGoodsOrderActivity.class, intent).setup();
        settle();
        // The default address comes from the backend's default answer, since only getAddressList
        // is overridden in the other test.
        assertEquals("190101", backend.last("/mall/product/getJDFreightForShopingCartBySpecIds").params.get("regionId"));
    }

    @Test
    public void noOrderIsMadeWithoutAnAddress() {
        // An empty array means there is no address, so none can be filled in.
        backend.answer("/mall/bill/appCheckLogin/getAddressList", "[]");
        Intent intent = new Intent().putExtra("data", "{\"productId\":\"1001\",\"jr_quantity\":1,\"money\":\"199.00\",\"title\":\"无线蓝牙耳机\"}");
        StagingGoodsOrderActivity order = Robolectric.buildActivity(StagingGoodsOrderActivity.class, intent).setup().get();
        settle();
        ((CheckBox) order.findViewById(R.id.staging_goods_order_cb)).setChecked(true);

        order.findViewById(R.id.staging_goods_order_action).performClick();
        settle();
        assertEquals("添加收货地址~", ShadowToast.getTextOfLatestToast());
        // assertNull proves that the password-status request was never sent.
        assertNull(backend.last("/v5/api/borrower/checkPaymentPasswordStatus"));
    }
}
