/*
 * Checks that tapping the banner icon on LoanStateActivity starts nothing while the banner request
 * fails, and opens WebViewActivity once the banner has a title and URL. The banner is requested
 * during setup, so a fresh screen is built after each answer.
 */
package com.ralteno.huolicard.module.loan;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoanStateActivityTest extends AppTest {

    private static final String BANNER = "/mall/contract/getContractList";

    @Test
    public void theBannerOpensItsPageOnceLoaded() {
        // A code-and-msg body plays a failed reply, which leaves the banner with no URL to open.
        backend.answer(BANNER, "{\"code\":\"101\",\"msg\":\"稍后再试\"}");
        LoanStateActivity state = Robolectric.buildActivity(LoanStateActivity.class).setup().get();
        settle();
        state.findViewById(R.id.activity_loan_state_icon).performClick();
        // getNextStartedActivity gives null here because the tap started no intent.
        assertNull(shadowOf(state).getNextStartedActivity());

        backend.answer(BANNER, "{\"bannerTitle\":\"新人专享\",\"bannerUrl\":\"https://h5.example/new\"}");
        state = Robolectric.buildActivity(LoanStateActivity.class).setup().get();
        settle();
        state.findViewById(R.id.activity_loan_state_icon).performClick();
        // Only the target class is checked; the URL extra passed to the web screen is not.
        assertEquals(WebViewActivity.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());
    }
}
