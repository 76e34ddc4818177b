/*
 * Checks the hot activity's product grid. A failed page is asked for again by the next pull-up,
 * and setting another activityId loads that activity. pullUp is shared with the choiceness test:
 * it scrolls the pulled view to its end, sends a drag by hand and then runs the main looper so the
 * load and its reply are handled.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MallHotActivityFragmentTest extends AppTest {

    private static final String PRODUCTS = "/mall/activity/getProduct";

    /**
     * Scrolls the pulled view to its end and pulls up there.
     */
    static void pullUp(PullToRefreshBase<?> view) {
        // A list's end is judged by its last visible item, which scrollListBy moves and a plain
        // scrollBy does not; other views use scrollBy. 100000 pixels is far past the content, so
        // the view ends up at its end.
        if (view.getRefreshableView() instanceof AbsListView) {
            ((AbsListView) view.getRefreshableView()).scrollListBy(100000);
        } else {
            view.getRefreshableView().scrollBy(0, 100000);
        }
        long now = SystemClock.uptimeMillis();
        // The gesture goes from y 500 to y 100, 400 pixels upward, with both events on one
        // timestamp.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
        settle();
        // Runs main-looper tasks posted with a delay of up to 500 ms after the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pagesAndActivitiesLoadAsAsked() {
        Intent intent = new Intent().putExtra("activityId", "301").putExtra("title", "数码特惠");
        MallHotActivity hot = Robolectric.buildActivity(MallHotActivity.class, intent).setup().get();
        settle();
        MallHotActivityFragment fragment = (MallHotActivityFragment) hot.getSupportFragmentManager().findFragmentById(R.id.content);
        PullToRefreshBase<?> grid = fragment.mRefreshGridView;

        // A failed page is asked for again by the next pull-up.
        backend.answer(PRODUCTS, "{\"code\":\"1001\",\"msg\":\"busy\"}");
        pullUp(grid);
        assertEquals("2", backend.last(PRODUCTS).params.get("pageNo"));
        backend.answer(PRODUCTS, "[{\"id\":\"23\",\"skuId\":\"1003\",\"name\":\"耳机\",\"activityId\":\"301\"}]");
        pullUp(grid);
        // Still page 2: the error reply did not move the page count, so the successful retry asks
        // for the same page.
        assertEquals("2", backend.last(PRODUCTS).params.get("pageNo"));

        // Another activity loads itself, not the earlier one's tag.
        fragment.setActivityId("302");
        settle();
        assertEquals("302", backend.last("/mall/activity/getActivity").params.get("activityId"));
    }
}
