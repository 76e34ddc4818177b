/*
 * Runs the version check that SplashActivity makes at launch against canned backend answers and
 * follows what each answer leads to. launch registers the answer for the version path, starts the
 * splash screen and settles so the reply is handled. home then builds HomeActivity from the intent
 * the splash screen started. The tests cover a required update with its download and cancel
 * buttons, a failed check that still opens home, and the switchOn flag that decides which loan and
 * mine views show.
 */
package com.ralteno.huolicard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralteno.huolicard.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends AppTest {

    private static SplashActivity launch(String version) {
        // The answer is registered before setup so that the check sent at launch gets this body.
        backend.answer(StartTest.VERSION, version);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        settle();
        return splash;
    }

    private static HomeActivity home(SplashActivity splash) {
        // Building home from the intent that the splash screen started means HomeActivity sees any
        // extras the splash screen passed on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        settle();
        return home;
    }

    @Test
    public void neededUpdateOffersTheDownloadThenGoesOn() {
        SplashActivity splash = launch("{\"appVersion\":\"2.0.0\",\"needUpdate\":1,\"downLoadUrl\":\"https://example.com/a.apk\"}");
        // The update dialog is the latest dialog Robolectric has shown, and its version text comes
        // from the answer's appVersion.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/a.apk", download.getDataString());
        // Tapping update opens the download link with ACTION_VIEW but leaves the dialog up, so
        // cancel can still be tapped.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_cancel).performClick();
        // Idles the main looper so that work posted by the cancel click runs before the started
        // activity is checked.
        shadowOf(splash.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedCheckGoesOnToHome() {
        // An answer carrying an error code and message makes the check fail, yet the app still
        // goes on to home.
        SplashActivity splash = launch("{\"code\":\"500\",\"msg\":\"down\"}");
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverSwitchShowsTheLoanCard() {
        // With switchOn 0, the loan list and the mine help center are hidden.
        HomeActivity home = home(launch("{\"needUpdate\":0,\"switchOn\":0}"));
        assertEquals(View.GONE, home.findViewById(R.id.fragment_loan_single_recycler).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragment_mine_help_center).getVisibility());

        // This credit answer is set before the second launch, so the loan card shown under
        // switchOn 1 takes its action text from status 9.
        backend.answer("/v6/api/user/credit/index", "{\"status\":9,\"creditAmount\":\"3000\"}");
        home = home(launch("{\"needUpdate\":0,\"switchOn\":1}"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_loan_top).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_mine_feedback).getVisibility());
        assertEquals("立即还款", ((TextView) home.findViewById(R.id.item_home_loan_action)).getText().toString());
    }
}
