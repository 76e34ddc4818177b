/*
 * Checks that MallNewFragment's tag pages survive a recreate. The fragment is fed a MALL_TAG
 * answer with two tags, and then its host activity is recreated. Each restored child page must
 * carry its tag id in param1, have a view, and request its products again. Only requests received
 * after the recreate count.
 */
package com.ralteno.huolicard.home.mall;

import android.support.v4.app.Fragment;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.base.BaseActivity;
import com.ralteno.huolicard.http.HttpConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MallNewFragmentTest extends AppTest {

    @Test
    public void tagPagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        MallNewFragment mall = new MallNewFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        // The tag answer is delivered through onHttpResponse directly instead of over the network.
        mall.onHttpResponse(HttpConstants.RequestCode.MALL_TAG, "[{\"id\":\"501\",\"tagName\":\"热卖\"},{\"id\":\"502\",\"tagName\":\"新品\"}]");
        settle();

        // Marks where the received list stands, so that only requests made after the recreate are
        // checked.
        int before = backend.received().size();
        controller.recreate();
        settle();
        List<String> tags = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                tags.add(page.getArguments().getString("param1"));
                assertNotNull(page.getView());
            }
        }
        assertEquals("[501, 502]", tags.toString());
        // A TreeSet sorts the tag ids and drops duplicates, so each tag counts once however often
        // or in whatever order the pages ask.
        Set<String> asked = new TreeSet<>();
        for (BackendStandIn.Received request : backend.received().subList(before, backend.received().size())) {
            if (request.path.equals("/mall/index/tagProduct")) {
                asked.add(request.params.get("tagId"));
            }
        }
        assertEquals("[501, 502]", asked.toString());
    }
}
