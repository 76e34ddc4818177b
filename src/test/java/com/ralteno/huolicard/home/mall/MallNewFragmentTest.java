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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MallNewFragmentTest extends AppTest {

    @Test
    public void tagPagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        MallNewFragment mall = new MallNewFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.onHttpResponse(HttpConstants.RequestCode.MALL_TAG, "[{\"id\":\"501\",\"tagName\":\"热卖\"},{\"id\":\"502\",\"tagName\":\"新品\"}]");
        settle();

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
        assertEquals("502", backend.last("/mall/index/tagProduct").params.get("tagId"));
    }
}
