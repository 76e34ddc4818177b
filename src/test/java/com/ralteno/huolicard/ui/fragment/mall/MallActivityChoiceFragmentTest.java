/*
 * Checks that a failed page of the choiceness activity list does not move the page count. After a
 * successful first page, both the failed pull-up and the pull-up after it request pageNo 2. The
 * fragment is driven through the gesture helper in MallHotActivityFragmentTest.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.activity.mall.activity.choice.MallChoiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MallActivityChoiceFragmentTest extends AppTest {

    private static final String CHOICES = "/mall/activity/getChoicenessActivityList";

    @Test
    public void aFailedPageIsAskedForAgain() {
        // Twenty entries with type 99 make the first page, so the next pull-up asks for page 2.
        backend.answer(CHOICES, "[" + String.join(",", Collections.nCopies(20, "{\"type\":99}")) + "]");
        MallChoiceActivity choice = Robolectric.buildActivity(MallChoiceActivity.class).setup().get();
        settle();
        MallActivityChoiceFragment fragment = (MallActivityChoiceFragment) choice.getSupportFragmentManager().findFragmentById(R.id.content);

        backend.answer(CHOICES, "{\"code\":\"1001\",\"msg\":\"busy\"}");
        MallHotActivityFragmentTest.pullUp(fragment.mContainer);
        assertEquals("2", backend.last(CHOICES).params.get("pageNo"));
        backend.answer(CHOICES, "[]");
        MallHotActivityFragmentTest.pullUp(fragment.mContainer);
        // Had the error reply advanced the count, this retry would carry pageNo 3.
        assertEquals("2", backend.last(CHOICES).params.get("pageNo"));
    }
}
