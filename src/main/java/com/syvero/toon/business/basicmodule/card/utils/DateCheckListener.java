/*
 * Opens the platform date picker preset to the parsed current value. The chosen date is written
 * into the text view as zero-padded "yyyy-MM-dd", and the same string is passed to the callback.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a date (a birthday, "yyyy-MM-dd"); it starts at the current value, or at 1990-01-01 when
 * there is none, and no date after today is taken.
 */
public class DateCheckListener {

    private final Activity activity;

    public DateCheckListener(Activity activity) {
        this.activity = activity;
    }

    public void handleRegionCheck(View anchor, final TextView showView, String current, final IWheelDataChangeCallback callback) {
        // A finishing activity can no longer show a dialog window, so nothing is opened.
        if (activity.isFinishing()) {
            return;
        }
        int[] ymd = BirthdayUtils.parse(current);
        if (ymd == null) {
            ymd = new int[]{1990, 1, 1};
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (picker, year, month, day) -> {
            // DatePicker months start at 0, hence the +1. Locale.US keeps the digits ASCII. For
            // example, picking 5 March 1990 arrives as month 2 and becomes "1990-03-05".
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            showView.setText(date);
            if (callback != null) {
                callback.wheelDataChangeCallback(date);
            }
        }, ymd[0], ymd[1] - 1, ymd[2]);
        // The latest selectable date is the current moment, so a future date cannot be picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }
}
