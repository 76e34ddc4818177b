/*
 * Checks HomeActivity's tabs and how it reacts to start-up intents, broadcasts and page failures.
 * open builds the screen with an intentType extra and settles its requests. The tabs are numbered
 * loan 0, mall 1 and mine 2. intentType picks one at creation and again through a new intent. The
 * mine grid's items open their screens, a goLogin broadcast logs out and opens login, and a loaded
 * recommend page keeps its loading helper hidden after a failure.
 */
package com.ralteno.huolicard.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.home.mine.MineFragment01;
import com.ralteno.huolicard.ui.activity.WxServiceActivity;
import com.ralteno.huolicard.ui.activity.feedback.FeedbackActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;
import com.ralteno.huolicard.ui.fragment.mall.RecommendFragment;
import com.ralteno.huolicard.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private static HomeActivity open(String intentType) {
        Intent intent = new Intent().putExtra("intentType", intentType);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        return home;
    }

    @Test
    public void tappingATabShowsIt() {
        // A null intentType leaves the screen on the loan tab, index 0.
        HomeActivity home = open(null);
        assertEquals(0, home.getCurrentTab());
        home.findViewById(R.id.home_tab_mall).performClick();
        assertEquals(1, home.getCurrentTab());
        home.findViewById(R.id.home_tab_mine).performClick();
        assertEquals(2, home.getCurrentTab());
        home.findViewById(R.id.home_tab_loan).performClick();
        assertEquals(0, home.getCurrentTab());
    }

    @Test
    public void intentTypePicksTheTab() {
        assertEquals(0, open("goLoan").getCurrentTab());
        assertEquals(1, open("go_mall_index").getCurrentTab());
        assertEquals(2, open("goUserCenter").getCurrentTab());

        // newIntent on the controller delivers each intent to the running activity through
        // onNewIntent, so a tab can change after creation.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.newIntent(new Intent().putExtra("intentType", "go_mall_index"));
        assertEquals(1, controller.get().getCurrentTab());
        // A notify intent whose extra has skip 0 leaves the current tab, here mall, as it was.
        controller.newIntent(new Intent().putExtra("intentType", "notify").putExtra("extra", "{\"skip\":0}"));
        assertEquals(1, controller.get().getCurrentTab());
    }

    @Test
    public void sixItemMineGridOpensWeChatAndFeedback() {
        // The show preference set to false and a token set pick the grid whose items at positions
        // 3 and 4 are checked below.
        SharedPreferencesUtils.putValue("show", false);
        Global.setUserToken("t");
        HomeActivity home = open(null);
        // A fresh MineFragment01 is added over home_content, so its grid is built with the
        // settings above.
        MineFragment01 mine = MineFragment01.newInstance(null, null);
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, mine).commitNow();
        settle();
        GridView grid = mine.getView().findViewById(R.id.mine_grid);
        // Clears the activities started while home opened, so only those started by the grid
        // clicks are read.
        shadowOf(home).clearNextStartedActivities();
        // Position 3 opens WxServiceActivity and position 4 opens FeedbackActivity.
        grid.performItemClick(null, 3, 3);
        assertEquals(WxServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 4, 4);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionEndLogsOut() {
        HomeActivity home = open(null);
        Global.setUserToken("abc");
        // Sends the same broadcast that OkhttpCallback sends on code -111: action activity with
        // type goLogin.
        Global.getLocalBroadcastManager().sendBroadcast(new Intent("activity").putExtra("type", "goLogin"));
        settle();
        assertFalse(Global.isOnline());
        // Besides dropping the token, the broadcast makes home start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadedRecommendPageStaysAfterALaterFailure() {
        HomeActivity home = open("go_mall_index");
        // Opening with go_mall_index puts the fragment tagged mall in place, and its child pages
        // are searched for the RecommendFragment.
        for (Fragment page : home.getSupportFragmentManager().findFragmentByTag("mall").getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendFragment) {
                ((RecommendFragment) page).onFailure("-1", "timeout");
                assertEquals(View.GONE, page.getView().findViewById(R.id.view_loading_helper).getVisibility());
                return;
            }
        }
        // Reached only when the mall tab holds no RecommendFragment.
        throw new AssertionError("no recommend page");
    }
}
