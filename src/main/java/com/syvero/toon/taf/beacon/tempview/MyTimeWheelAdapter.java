/*
 * Supplies the texts of a number wheel that counts from minValue to maxValue inclusive, each value
 * as plain digits followed by an optional label; the default range 0 to 9 gives ten items.
 */
package com.syvero.toon.taf.beacon.tempview;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.ui.view.wheel.wheelAdapter.AbstractWheelTextAdapter;

public class MyTimeWheelAdapter extends AbstractWheelTextAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;
    private String label;

    public MyTimeWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public MyTimeWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public MyTimeWheelAdapter(Context context, int minValue, int maxValue, String label) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Negative positions show as an empty string.
        if (index < 0) {
            return "";
        }
        int tempInt = this.getItemsCount() - index;
        while (tempInt < 0) {
            index--;
            tempInt++;
        }

        int value = minValue + index;
        String text;
        if (value < 10) {
            text = "" + value;
        } else {
            text = "" + value;
        }
        // A null or empty label adds nothing; label "h" on value 7 gives "7h".
        if (!TextUtils.isEmpty(label)) {
            text += label;
        }

        return text;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: 0 to 9 gives 10 items; with maxValue below minValue the count falls to
        // zero or below.
        return maxValue - minValue + 1;
    }
}
