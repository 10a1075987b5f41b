/*
 * Reads and writes three values in one private preferences file: the on switch and the two hours.
 * The static isOpenTime reads them for any caller, such as the main door screen. The content built
 * here writes each value with apply as soon as the user changes it. Both hour fields share one
 * helper that shows the stored hour and, on tap, opens a time popup whose answer is stored under
 * that field's key.
 */
package com.syvero.toon.taf.beacon.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.taf.beacon.tempview.TimeWidgetPopupWindow;

import java.util.Calendar;

/**
 * The door guard's settings (opened from the workbench): whether doors open by themselves when the phone comes
 * near, and the hours of the day (from, to) when they do. Kept in the "door_guard" preferences.
 */
public class DoorGuardSettingActivity extends BaseTitleActivity {

    /**
     * The file name and keys are shared by isOpenTime and the editing screen, so renaming one
     * changes what both read.
     */
    private static final String PREFS = "door_guard";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_FROM = "from_hour";
    private static final String KEY_TO = "to_hour";

    private SharedPreferences prefs;

    /** Whether doors open by themselves now: switched on and within the hours set (to before from spans midnight). */
    public static boolean isOpenTime(Context context, Calendar now) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!p.getBoolean(KEY_ENABLED, false)) {
            return false;
        }
        // With nothing stored, the hours are 7 and 22; hour() below is given the same defaults,
        // and the two must match or the screen shows other hours than isOpenTime uses.
        int from = p.getInt(KEY_FROM, 7);
        int to = p.getInt(KEY_TO, 22);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // to is exclusive. With from 7 and to 22, hour 21 is open and 22 is not. With from 22 and
        // to 6, hours 22–23 and 0–5 are open. With from equal to to, no hour is open.
        return from <= to ? hour >= from && hour < to : hour >= from || hour < to;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.door_guard_setting)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        // prefs is assigned before hour() runs, since hour() reads through this field and the
        // listeners write through it.
        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        final View view = View.inflate(this, R.layout.activity_door_guard_setting, null);
        Switch enabled = (Switch) view.findViewById(R.id.sw_door_guard_enabled);
        enabled.setChecked(prefs.getBoolean(KEY_ENABLED, false));
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean(KEY_ENABLED, checked).apply();
            }
        });
        hour(view, (TextView) view.findViewById(R.id.tv_door_guard_from), KEY_FROM, 7);
        hour(view, (TextView) view.findViewById(R.id.tv_door_guard_to), KEY_TO, 22);
        return view;
    }

    private void hour(final View root, final TextView text, final String key, int defaultHour) {
        int hour = prefs.getInt(key, defaultHour);
        text.setTag(hour);
        text.setText(getString(R.string.door_guard_hour, hour));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's callback hands back the chosen value as text, which is parsed below
                // as an hour.
                new TimeWidgetPopupWindow(DoorGuardSettingActivity.this).handleRegionCheck(root, text,
                        new IWheelDataChangeCallback() {
                            @Override
                            public void wheelDataChangeCallback(String data) {
                                // data must be a decimal whole number, since parseInt throws
                                // otherwise; the hour is stored before the label is updated.
                                int chosen = Integer.parseInt(data);
                                prefs.edit().putInt(key, chosen).apply();
                                text.setText(getString(R.string.door_guard_hour, chosen));
                            }
                        });
            }
        });
    }
}
