/*
 * Opens LoanActivity with a merchant order parsed from inline JSON and moves the amount slider. It
 * then confirms the dialog that the place button opens, applies, and checks that the draft request
 * carries the amount shown on screen.
 */
package com.ralteno.huolicard.module.loan;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteno.huolicard.AppTest;
import com.ralteno.huolicard.R;
import com.ralteno.huolicard.bean.MerchantOrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class LoanActivityTest extends AppTest {

    @Test
    public void theChosenAmountIsShownAndApplied() {
        MerchantOrderInfo info = new Gson().fromJson("{\"id\":\"2001\",\"borrowerId\":\"3001\"}", MerchantOrderInfo.class);
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class, new Intent().putExtra("extra", info)).setup().get();
        settle();
        ((SeekBar) loan.findViewById(R.id.activity_loan_seek)).setProgress(50);
        assertEquals("¥6000", ((TextView) loan.findViewById(R.id.activity_loan_amount)).getText().toString());

        loan.findViewById(R.id.activity_loan_place).performClick();
        ArrayList<View> submit = new ArrayList<>();
        // The dialog's button is found by its visible text, since no id is used for it;
        // findViewsWithText fills the list with every match, and the first one is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确认", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        loan.findViewById(R.id.activity_loan_apply).performClick();
        settle();
        // creditAmount is sent as a bare number, without the currency sign that the label shows.
        assertEquals("6000", backend.last("/v6/api/user/credit/draft").params.get("creditAmount"));
    }
}
