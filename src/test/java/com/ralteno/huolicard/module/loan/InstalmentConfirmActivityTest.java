/*
 * Drives InstalmentConfirmActivity through a first order whose sign info demands a withhold code,
 * and checks that the code typed into the follow-up dialog reaches the confirm-sign request.
 */
package com.ralteno.huolicard.module.loan;

import android.widget.CheckBox;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class InstalmentConfirmActivityTest extends AppTest {

    @Test
    public void aFirstOrderReadsTheNoticeThenSendsTheWithholdCode() {
        // With isFirst 1 and isNeedWithholdCode "1", the notice-then-code path is chosen;
        // isNeedVoice 0 keeps the voice step out of it.
        backend.answer(LoanConfirmActivityTest.SIGN_INFO, "{\"isFirst\":1,\"isNeedVoice\":0,\"isNeedWithholdCode\":\"1\",\"mallOrderNo\":\"M1\"}");
        InstalmentConfirmActivity confirm = Robolectric.buildActivity(InstalmentConfirmActivity.class).setup().get();
        settle();
        ((CheckBox) confirm.findViewById(R.id.activity_instalment_confirm_agree)).setChecked(true);
        confirm.findViewById(R.id.activity_instalment_confirm_action).performClick();

        // This reuses the dialog walk from LoanConfirmActivityTest, so both screens share one
        // notice-and-code sequence.
        LoanConfirmActivityTest.readNoticeAndConfirmCode("654321");
        assertEquals("654321", backend.last("/v3/app/order/a54/appCheckLogin/confirmSign.do").params.get("withholdCode"));
    }
}
