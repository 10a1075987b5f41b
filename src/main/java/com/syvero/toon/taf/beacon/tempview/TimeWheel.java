/*
 * Builds two NumberPickers side by side with equal weight in a horizontal layout, each showing the
 * texts of a MyTimeWheelAdapter in place of its numbers. The caller adds getTimeView to its own
 * layout and may hide the minute picker with setMinisVisible. Both pickers share one change hook,
 * which reports the current positions of both pickers to the listener if one is set.
 */
package com.syvero.toon.taf.beacon.tempview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Wheels choosing an hour (0-23) and a minute (0-59), labelled through MyTimeWheelAdapter; the listener hears
 * each change.
 */
public class TimeWheel {

    /** Hears the chosen time each time a wheel stops on a new value. */
    public interface OnWheelFinishListener {
        void onChange(int hour, int minute);
    }

    private final LinearLayout timeView;
    private final NumberPicker hours;
    private final NumberPicker minutes;
    private OnWheelFinishListener listener;

    /** label: the text after each hour (none when null). */
    public TimeWheel(Context context, String label, int hour, int minute) {
        timeView = new LinearLayout(context);
        timeView.setOrientation(LinearLayout.HORIZONTAL);
        hours = picker(context, new MyTimeWheelAdapter(context, 0, 23, label), hour);
        minutes = picker(context, new MyTimeWheelAdapter(context, 0, 59), minute);
        timeView.addView(hours, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        timeView.addView(minutes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private NumberPicker picker(Context context, MyTimeWheelAdapter adapter, int value) {
        NumberPicker picker = new NumberPicker(context);
        // The picker's values run from 0 to the adapter's count minus one and show the adapter's
        // texts; the listener gets those positions, not parsed texts.
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(adapter.getItemText(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // The start value is clamped into that range: with 60 texts, 75 becomes 59 and -3 becomes
        // 0.
        picker.setValue(Math.max(0, Math.min(texts.length - 1, value)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // Changes made before setWheelFinishListener go unreported; whichever picker
                // moved, both current values are read and sent.
                if (listener != null) {
                    listener.onChange(hours.getValue(), minutes.getValue());
                }
            }
        });
        return picker;
    }

    public void setMinisVisible(boolean visible) {
        minutes.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getTimeView() {
        return timeView;
    }

    public void setWheelFinishListener(OnWheelFinishListener listener) {
        this.listener = listener;
    }
}
