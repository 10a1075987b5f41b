/*
 * Builds a titled screen through the base activity's two hooks: a header whose back button
 * finishes, and the content. The content shows the automatic-open state that
 * DoorGuardSettingActivity.isOpenTime gives for the current time. The open button only checks
 * Bluetooth and shows one of two prompts.
 */
package com.syvero.toon.taf.beacon.activity;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Calendar;

/**
 * Opening a door (from the notices' menu): shows whether doors open by themselves now (DoorGuardSettingActivity's
 * hours) and opens one on tap. Doors are reached over Bluetooth; with it off the user is asked to turn it on.
 * No door lock is reached in this build, so a tap with Bluetooth on finds no door.
 */
public class DoorGuardMainActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.door_guard_open)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        // The state text is computed once, while the content is built, against the hour it is
        // built in; nothing here updates it while the screen stays open.
        View view = View.inflate(this, R.layout.activity_door_guard_main, null);
        ((TextView) view.findViewById(R.id.tv_door_guard_state)).setText(
                DoorGuardSettingActivity.isOpenTime(this, Calendar.getInstance())
                        ? R.string.door_guard_auto_on : R.string.door_guard_auto_off);
        view.findViewById(R.id.btn_door_guard_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter gives null on a device without Bluetooth, which gets the same
                // prompt as Bluetooth switched off.
                if (adapter == null || !adapter.isEnabled()) {
                    ToastUtil.showTextViewPrompt(R.string.door_guard_bluetooth_off);
                } else {
                    ToastUtil.showTextViewPrompt(R.string.door_guard_none);
                }
            }
        });
        return view;
    }
}
