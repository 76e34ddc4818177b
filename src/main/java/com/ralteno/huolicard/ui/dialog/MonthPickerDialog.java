package com.ralteno.huolicard.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a card's expiry month; it starts at today unless updateStartDate moves it.
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context) {
        super(context, null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), 1);
    }

    public void updateStartDate(int year, int month, int dayOfMonth) {
        updateDate(year, month, dayOfMonth);
    }

    public void setCallBack(OnDateSetListener listener) {
        setOnDateSetListener(listener);
    }
}
