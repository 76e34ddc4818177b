/*
 * Opens MallDetailsWebActivity for product 1001, whose spec list is empty, with a user token set.
 * Both buy-now and add-to-cart must show their own error toast with the product id, and neither
 * may start a screen. The token is set back to empty at the end.
 */
package com.ralteno.huolicard.ui.activity.web;

import android.content.Intent;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MallDetailsWebActivityTest extends AppTest {

    @Test
    public void aProductWithoutSpecsIsNeitherBoughtNorAdded() {
        Global.setUserToken("abc");
        // With an empty specList there is no spec to buy or add, which is the case under test.
        backend.answer("/mall/product/detail", "{\"ownerId\":1,\"activityPrice\":0,\"isInstallment\":0,\"specList\":[]}");
        backend.answer("/mall/bill/getShoppingCartSearchInfo", "null");
        Intent intent = new Intent().putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + "1001");
        MallDetailsWebActivity details = Robolectric.buildActivity(MallDetailsWebActivity.class, intent).setup().get();
        settle();

        details.findViewById(R.id.activity_mall_web_details_buy_now).performClick();
        // The toast is the string resource, then a space, then the product id taken from the URL.
        assertEquals(details.getString(R.string.mall_details_toast_buy_error) + " 1001", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.activity_mall_web_details_add_shopping_cart).performClick();
        assertEquals(details.getString(R.string.mall_details_toast_add_error) + " 1001", ShadowToast.getTextOfLatestToast());
        // This one check covers both clicks, since neither may have started an activity.
        assertNull(shadowOf(details).getNextStartedActivity());
        Global.setUserToken("");
    }
}
