/*
 * Covers a first loan that needs a withhold code: the sign info is answered, the agreement ticked
 * and take-money pressed, then a helper walks the notice and code dialogs. The helper and
 * SIGN_INFO are package-visible so that InstalmentConfirmActivityTest can reuse the same sequence.
 */
package com.ralteno.huolicard.module.loan;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoanConfirmActivityTest extends AppTest {

    /**
     * This is the sign info request path, which both loan confirm tests answer before they build
     * their screen.
     */
    static final String SIGN_INFO = "/v3/app/order/a51/appCheckLogin/getSignInfo.do";

    /**
     * Reads the notice, then types the code that the next dialog asks for and confirms.
     */
    static void readNoticeAndConfirmCode(String code) {
        // Both dialogs use btn_ok, so the notice click must settle before getLatestDialog returns
        // the code dialog and not the notice again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.dialog_code)).setText(code);
        codeDialog.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    @Test
    public void aFirstLoanReadsTheNoticeThenSendsTheCode() {
        backend.answer(SIGN_INFO, "{\"isFirst\":1,\"isNeedVoice\":0,\"isNeedWithholdCode\":\"1\",\"borrowAmount\":\"3000\"}");
        LoanConfirmActivity confirm = Robolectric.buildActivity(LoanConfirmActivity.class).setup().get();
        settle();
        ((CheckBox) confirm.findViewById(R.id.activity_loan_confirm_agree)).setChecked(true);
        confirm.findViewById(R.id.activity_loan_confirm_take_money).performClick();

        readNoticeAndConfirmCode("123456");
        // assertNotNull only proves that the arbitration request was sent along the way; its
        // parameters are not checked.
        assertNotNull(backend.last("/v3/app/order/a52/appCheckLogin/clickArbitration.do"));
        // The code reaches signOrder under withholdCode exactly as it was typed.
        assertEquals("123456", backend.last("/v6/api/order/signOrder").params.get("withholdCode"));
    }
}
