/*
 * Checks that a password login still completes when the login screen is torn down before the
 * backend's answer is handled. The token must still be set, so Global.isOnline turns true, and no
 * toast may appear for the page that is gone.
 */
package com.ralteno.huolicard.account;

import android.Manifest;
import android.support.v4.app.FragmentManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void leavingDuringLoginKeepsTheLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.input_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.input_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.login_normal_agree)).setChecked(true);
        // Sends the login request. Its answer is handled on the main thread during the settle
        // below.
        login.findViewById(R.id.btn_submit).performClick();
        // Toasts from before the answer are cleared, so the final check sees only what handling
        // the answer shows.
        ShadowToast.reset();
        // The page goes before the answer is handled.
        FragmentManager fragments = login.getSupportFragmentManager();
        // The page in content is removed and the activity destroyed before settling, so the answer
        // arrives with no page left to update.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.content)).commitNow();
        controller.pause().stop().destroy();
        settle();
        assertTrue(Global.isOnline());
        // A null latest toast means that handling the answer showed no message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
