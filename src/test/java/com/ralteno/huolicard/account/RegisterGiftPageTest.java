/*
 * Checks the giftPage flag sent on registration. registerFrom opens the login screen with a given
 * intent and follows its register link into a second LoginActivity. It then fills in phone, code
 * and password, submits, and reads giftPage from the last register request. Arriving from the
 * coupon page sends 1, and a plain intent sends 0.
 */
package com.ralteno.huolicard.account;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.webview.WebViewActivity;
import com.ralteno.huolicard.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegisterGiftPageTest extends AppTest {

    /**
     * Opens the login screen with the intent given, follows its register link and registers: the
     * giftPage that the register request carries.
     */
    private static String registerFrom(Intent loginIntent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        settle();
        login.findViewById(R.id.register_tv).performClick();
        // The register form is its own LoginActivity, built from the intent the login screen
        // started, so any extras the first screen passed on reach it.
        LoginActivity register = Robolectric.buildActivity(LoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        settle();
        ((EditText) register.findViewById(R.id.input_mobile)).setText("13800138000");
        ((EditText) register.findViewById(R.id.input_code)).setText("1234");
        ((EditText) register.findViewById(R.id.fragment_login_dynamic_password)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.btn_agreement)).setChecked(true);
        register.findViewById(R.id.btn_dynamic_login).performClick();
        settle();
        return backend.last("/v4/app/borrower/a12/regist.do").params.get("giftPage");
    }

    @Test
    public void registerFromTheCouponPageCarriesGiftPage() {
        // A notice-detail WebViewActivity serves as the coupon page. getacoupon is called
        // directly, in place of a tap inside the page.
        WebViewActivity couponPage = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("type", "noticeDetail").putExtra("noticeId", "1").putExtra("title", "公告详情")).setup().get();
        settle();
        couponPage.getacoupon();
        // The intent that getacoupon started opens login, and registering from there carries
        // giftPage 1.
        assertEquals("1", registerFrom(shadowOf(couponPage).getNextStartedActivity()));
        // An empty intent carries giftPage 0.
        assertEquals("0", registerFrom(new Intent()));
    }
}
