/*
 * Walks the first-time setup of a payment password. The status check answers false, so the set
 * layout shows. Tapping set loads an image code and hides that layout, then the image code and an
 * SMS code are entered. NewPaymentPasswordActivity then sends the six-digit password, typed twice,
 * to the reset path. Each step settles so the backend's answer is handled before the next tap.
 */
package com.ralteno.huolicard.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.paymentpassword.NewPaymentPasswordActivity;
import com.ralteno.huolicard.module.paymentpassword.PaymentPasswordActivity;
import com.ralteno.huolicard.util.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PaymentPasswordTest extends AppTest {

    @Test
    public void aFirstPaymentPasswordIsSet() {
        CacheManager.getCache().setPhone("13800138000");
        // The body is the JSON string false, which leaves the payment_password_layout visible as a
        // first-time setup.
        backend.answer("/v5/api/borrower/checkPaymentPasswordStatus", "\"false\"");
        PaymentPasswordActivity screen = Robolectric.buildActivity(PaymentPasswordActivity.class).setup().get();
        settle();
        ImageView image = screen.findViewById(R.id.payment_password_image_code);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payment_password_layout).getVisibility());

        screen.findViewById(R.id.payment_password_set).performClick();
        // The image code shows up as a drawable on the ImageView, so this polls for it, for up to
        // ten seconds, instead of relying on settle alone.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.payment_password_layout).getVisibility());
        ((EditText) screen.findViewById(R.id.payment_password_image_code_value)).setText("ab12");
        screen.findViewById(R.id.payment_password_verify_code).performClick();
        settle();
        // The text typed into the image-code field is sent as code in the SMS code request.
        assertEquals("ab12", backend.last("/v4/app/borrower/a8/sendMessageVerifyCodeImage.do").params.get("code"));
        ((EditText) screen.findViewById(R.id.payment_password_verify_code_et)).setText("1234");
        screen.findViewById(R.id.payment_password_action).performClick();
        settle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewPaymentPasswordActivity.class.getName(), next.getComponent().getClassName());
        NewPaymentPasswordActivity newPassword = Robolectric.buildActivity(NewPaymentPasswordActivity.class, next).setup().get();
        ((EditText) newPassword.findViewById(R.id.new_payment_password1)).setText("135790");
        ((EditText) newPassword.findViewById(R.id.new_payment_password2)).setText("135790");
        newPassword.findViewById(R.id.new_payment_password_action).performClick();
        settle();
        // The reset request carries the new password under the name code.
        assertEquals("135790", backend.last("/v5/api/borrower/resetPaymentPassword").params.get("code"));
    }
}
