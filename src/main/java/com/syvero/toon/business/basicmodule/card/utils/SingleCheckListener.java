/*
 * Shows a single-choice dialog over the given values. The value currently in the text view is
 * preselected, and tapping an item writes it back, reports it to the callback and closes the
 * dialog.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.util.List;

/**
 * Lets the user pick one value of a list (sex, blood type): the value shown in the text view is preselected,
 * the picked one is shown there and handed to the callback.
 */
public class SingleCheckListener {

    private final Activity activity;

    public SingleCheckListener(Activity activity) {
        this.activity = activity;
    }

    public void handleCheck(View anchor, final TextView showView, final List<String> values, final IWheelDataChangeCallback callback) {
        // Nothing opens for a null or empty list, or when the activity is finishing and could not
        // host the dialog.
        if (values == null || values.isEmpty() || activity.isFinishing()) {
            return;
        }
        final String[] items = values.toArray(new String[values.size()]);
        // indexOf returns -1 when the shown text is not in the list, and the dialog then starts
        // with nothing checked. For example, values ["A", "B"] with "B" shown preselects index 1.
        int checked = values.indexOf(showView.getText().toString());
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    showView.setText(items[which]);
                    if (callback != null) {
                        callback.wheelDataChangeCallback(items[which]);
                    }
                    // A single-choice list does not close by itself when tapped, so it is
                    // dismissed here.
                    dialog.dismiss();
                })
                .show();
    }
}
