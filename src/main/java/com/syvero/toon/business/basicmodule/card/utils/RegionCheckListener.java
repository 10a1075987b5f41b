/*
 * Offers the region names from the card_region_list string array through SingleCheckListener's
 * one-choice dialog. The value already shown is preselected, and the choice goes to the text view
 * and the callback.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.util.Arrays;

/**
 * Lets the user pick a region (a province-level region of China, from the array card_region_list).
 */
public class RegionCheckListener {

    private final Activity activity;
    private final SingleCheckListener picker;

    public RegionCheckListener(Activity activity) {
        this.activity = activity;
        this.picker = new SingleCheckListener(activity);
    }

    public void handleRegionCheck(View anchor, TextView showView, IWheelDataChangeCallback callback) {
        // The array is read from resources on each call and wrapped as a fixed-size list for the
        // picker.
        picker.handleCheck(anchor, showView,
                Arrays.asList(activity.getResources().getStringArray(R.array.card_region_list)), callback);
    }
}
