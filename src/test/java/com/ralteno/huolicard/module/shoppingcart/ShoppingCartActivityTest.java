/*
 * Loads a two-item cart and deletes the first item with its row's delete button. It checks that
 * the delete request names that SKU, that the list shrinks after the reload, and that the pay
 * action passes only the remaining item to the next screen.
 */
package com.ralteno.huolicard.module.shoppingcart;

import android.content.Intent;
import android.widget.ListView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.ShoppingCartInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartActivityTest extends AppTest {

    private static final String CART = "/mall/bill/getShoppingCartInfo";

    @Test
    public void aRemovedRowIsGoneAndTheRestIsOrdered() {
        backend.answer(CART, "{\"selectedNum\":2,\"skuList\":[{\"skuId\":1001,\"skuName\":\"充电器\",\"skuNum\":1,\"price\":49.0},"
                + "{\"skuId\":1002,\"skuName\":\"蓝牙耳机\",\"skuNum\":1,\"price\":199.0}]}");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        ListView list = cart.findViewById(android.R.id.list);
        // Two SKUs give three rows, so the list holds one row more than there are items.
        assertEquals(3, list.getCount());

        // The reply is changed before the delete, so the reload that follows returns only SKU
        // 1002.
        backend.answer(CART, "{\"selectedNum\":1,\"skuList\":[{\"skuId\":1002,\"skuName\":\"蓝牙耳机\",\"skuNum\":1,\"price\":199.0}]}");
        // getView(1, null, list) builds a fresh row for position 1, which is SKU 1001, and its
        // delete button is clicked directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.mall_delete).performClick();
        settle();
        assertEquals("1001", backend.last("/mall/bill/delFromShoppingCart").params.get("skuId"));
        assertEquals(2, list.getCount());

        cart.findViewById(R.id.pay_list_action).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        // The remaining cart travels as a Serializable ShoppingCartInfo under
        // data_from_shopping_cart.
        ShoppingCartInfo ordered = (ShoppingCartInfo) order.getSerializableExtra("data_from_shopping_cart");
        assertEquals(1, ordered.getSkuList().size());
        assertEquals(Integer.valueOf(1002), ordered.getSkuList().get(0).getSkuId());
    }
}
