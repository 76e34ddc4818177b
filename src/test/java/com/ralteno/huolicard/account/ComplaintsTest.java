/*
 * Checks that MyComplainActivity keeps its complaint list right when it resumes and reloads. The
 * list built from the backend's sample data must hold one entry both before and after a pause and
 * resume.
 */
package com.ralteno.huolicard.account;

import android.widget.ListView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.activity.feedback.MyComplainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class ComplaintsTest extends AppTest {

    @Test
    public void returningToComplaintsReloadsThem() {
        Global.setUserToken("t");
        ActivityController<MyComplainActivity> controller = Robolectric.buildActivity(MyComplainActivity.class).setup();
        settle();
        ListView list = controller.get().findViewById(R.id.activity_my_complain_list_view);
        assertEquals(1, list.getCount());
        // Back from a complaint: the list lays out before the reload answers.
        controller.pause().resume();
        // Laying the list out by hand before settling makes it read its adapter while the reload
        // is still pending.
        list.layout(0, 0, 480, 800);
        settle();
        assertEquals(1, list.getCount());
    }
}
