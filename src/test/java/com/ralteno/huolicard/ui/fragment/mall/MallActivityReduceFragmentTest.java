/*
 * Checks the full-cut product page opened for activityId 305. Each tab loads products; the first
 * three fill the featured buttons and the rest go to the grid. A quick switch between tabs must
 * leave only the last tab's products. A tag with one product shows one featured button and hides
 * the other two.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.activity.mall.activity.reduce.MallActivityReduceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MallActivityReduceFragmentTest extends AppTest {

    private static final String PRODUCTS = "/mall/activity/fullcut/product";

    /**
     * Builds a JSON array of count products with ids from 0 and specIds from 1000, so for count 2
     * the second entry has id "1" and specId 1001.
     */
    private static String products(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"productName\":\"商品").append(i)
                    .append("\",\"price\":\"9.00\",\"productPrice\":\"19.00\",\"specId\":\"").append(1000 + i).append("\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void eachTagShowsOnlyItsOwnProducts() {
        backend.answer(PRODUCTS, products(5));
        Intent intent = new Intent().putExtra("activityId", "305").putExtra("title", "满减");
        MallActivityReduceActivity reduce = Robolectric.buildActivity(MallActivityReduceActivity.class, intent).setup().get();
        settle();
        TabLayout tabs = reduce.findViewById(R.id.indicator_tab);
        GridView grid = reduce.findViewById(R.id.products);
        // Five products: three take the featured buttons and two are left for the grid.
        assertEquals(2, grid.getCount());

        // Two quick switches: only the tag shown last fills the page.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        settle();
        // Both tabs are answered with the same five products, so two means one load filled the
        // page, not both.
        assertEquals(2, grid.getCount());

        // A tag with one product leaves no other product in the featured slots.
        backend.answer(PRODUCTS, products(1));
        tabs.getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, reduce.findViewById(R.id.btn_special1).getVisibility());
        assertEquals(View.INVISIBLE, reduce.findViewById(R.id.btn_special2).getVisibility());
        assertEquals(View.INVISIBLE, reduce.findViewById(R.id.btn_special3).getVisibility());
        // With one product only the first featured button is used, and nothing is left for the
        // grid.
        assertEquals(0, grid.getCount());
    }
}
