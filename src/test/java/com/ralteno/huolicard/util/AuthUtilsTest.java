package com.ralteno.huolicard.util;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.Global;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.module.companyinfo.CompanyInfoActivity;
import com.ralteno.huolicard.module.contactinfo.ContactInfoActivity;
import com.ralteno.huolicard.module.creditauth.CreditAuthActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthUtilsTest extends AppTest {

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
        EditText name = (EditText) ((ViewGroup) contact.findViewById(R.id.auth_form_fields)).getChildAt(0);
        assertEquals("李四", name.getText().toString());
        name.setText("王五");
        contact.findViewById(R.id.auth_form_submit).performClick();
        settle();
        assertEquals("王五", backend.last("/v3/app/auth/appCheckLogin/savePersonInfo.do").params.get("contactName"));
        assertEquals(CompanyInfoActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void creditStepOpensTheCreditPage() throws Exception {
        assertEquals(CreditAuthActivity.class.getName(), stepIntent("{\"photoState\":\"1\",\"currentStep\":7}").getComponent().getClassName());
    }
}
