/*
 * Tests the authorization steps that AuthUtils.handleStep opens from a step JSON. The contact form
 * is prefilled and saved, each identity photo is picked and uploaded, credit items wait for the
 * credit status, and a credit list submits its credit id. stepIntent runs handleStep from a plain
 * activity and returns the intent it started, and the step screens are built from that intent.
 * Each flow test first sets a user token through Global.
 */
package com.ralteno.huolicard.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.contactinfo.ContactInfoActivity;
import com.ralteno.huolicard.module.creditauth.CreditAuthActivity;
import com.ralteno.huolicard.module.identityauth.IdentityAuthActivity;
import com.ralteno.huolicard.ui.activity.authlist.AuthListActivity;
import com.ralteno.huolicard.ui.activity.authlist.MoreCreditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthUtilsTest extends AppTest {

    /**
     * Returns the intent of the activity that handleStep started, or null if it started none.
     */
    private static Intent stepIntent(String step) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AuthUtils.handleStep(from, new JSONObject(step));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void contactStepSavesAndOpensTheNextStep() throws Exception {
        Global.setUserToken("t");
        ContactInfoActivity contact = Robolectric.buildActivity(ContactInfoActivity.class,
                stepIntent("{\"photoState\":\"1\",\"currentStep\":3}")).setup().get();
        settle();
        // The first child of the form's field group is the contact name, prefilled from the loaded
        // data.
        EditText name = (EditText) ((ViewGroup) contact.findViewById(R.id.auth_form_fields)).getChildAt(0);
        assertEquals("李四", name.getText().toString());
        name.setText("王五");
        contact.findViewById(R.id.auth_form_submit).performClick();
        settle();
        // The edited name, not the prefilled one, must reach savePersonInfo as contactName.
        assertEquals("王五", backend.last("/v3/app/auth/appCheckLogin/savePersonInfo.do").params.get("contactName"));
        // The stand-in names the credit step next.
        assertEquals(CreditAuthActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        // After saving, the contact screen closes itself as it opens the credit step.
        assertTrue(contact.isFinishing());
    }

    @Test
    public void identityStepSendsEachPickedPhoto() throws Exception {
        Global.setUserToken("t");
        IdentityAuthActivity identity = Robolectric.buildActivity(IdentityAuthActivity.class,
                stepIntent("{\"photoState\":\"1\",\"currentStep\":1}")).setup().get();
        // A 4x4 PNG is what the content resolver returns for the picked URI, so each photo read
        // gets real image bytes.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(identity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        // paths[i] is the upload that button i must trigger: the front and back of the ID card,
        // then the face photo.
        String[] paths = {"f1/appCheckLogin/ocrIDCardFront.do", "f2/appCheckLogin/ocrIDCardBack.do", "f3/appCheckLogin/saveIDCar.do"};
        int[] buttons = {R.id.identity_auth_front, R.id.identity_auth_back, R.id.identity_auth_face};
        for (int i = 0; i < buttons.length; i++) {
            identity.findViewById(buttons[i]).performClick();
            // Each button must open the system picker with ACTION_PICK. The test then returns the
            // photo URI as that picker's result.
            Intent pick = shadowOf(identity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(identity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            settle();
            // A non-empty picture parameter shows that the image was read and sent.
            assertTrue(backend.last("/v4/app/newfaceID/" + paths[i]).params.get("picture").length() > 0);
            // Only the face photo ends the step.
            assertEquals(i == 2, identity.isFinishing());
        }
        assertEquals(CreditAuthActivity.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditItemsWaitForTheStatus() {
        Global.setUserToken("t");
        String status = "/v5/credit/auth/getCurrentStepAll";
        // An error reply (code 1019) leaves the screen without a credit status when the item is
        // tapped.
        backend.answer(status, "{\"code\":\"1019\",\"msg\":\"\"}");
        ActivityController<MoreCreditActivity> controller = Robolectric.buildActivity(MoreCreditActivity.class).setup();
        settle();
        MoreCreditActivity credit = controller.get();
        // Tapped while no status has come: nothing is asked for yet.
        credit.findViewById(R.id.btn_auth_gongjijin).performClick();
        settle();
        assertNull(backend.last("/v5/credit/gxb/startAuth"));
        backend.answer(status, "{\"idCard\":\"110101199001011234\",\"name\":\"张三\"}");
        // Pausing and resuming makes the screen ask for the status again, and this time it is
        // answered with an idCard and a name.
        controller.pause().resume();
        settle();
        credit.findViewById(R.id.btn_auth_meityan).performClick();
        settle();
        // The idCard from the status must be sent as idcard when a credit item starts its
        // authorization.
        assertEquals("110101199001011234", backend.last("/v5/credit/gxb/startAuth").params.get("idcard"));
    }

    @Test
    public void aCreditListSubmitsTheCreditOnceAgreed() {
        Global.setUserToken("t");
        // The credit id is read from the cache, so the list has a credit to submit.
        CacheManager.getCache().setCreditId("c7");
        AuthListActivity list = Robolectric.buildActivity(AuthListActivity.class,
                new Intent().putExtra("isCredit", true)).setup().get();
        settle();
        ((CheckBox) list.findViewById(R.id.activity_credit_auth_check)).setChecked(true);
        list.findViewById(R.id.more_credit_action).performClick();
        settle();
        assertEquals("c7", backend.last("/v5/api/auth/submitCreditAudit").params.get("creditId"));
        // A list opened with isCredit true must not send the order audit.
        assertNull(backend.last("/v5/api/order/submitOrderAudit"));
    }

    @Test
    public void creditStepOpensTheCreditPage() throws Exception {
        // currentStep 7 with photoState 1 opens the credit page directly.
        assertEquals(CreditAuthActivity.class.getName(), stepIntent("{\"photoState\":\"1\",\"currentStep\":7}").getComponent().getClassName());
    }
}
