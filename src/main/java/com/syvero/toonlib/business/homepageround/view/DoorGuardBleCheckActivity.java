/*
 * Acts as a gate with no layout of its own. onCreate either goes straight to the target or sends
 * the user to turn Bluetooth on, and the activity result then decides between opening the target
 * and closing. Every path ends in finish, so this screen does not stay on the back stack.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.util.BleUtil;

/**
 * Asks to switch Bluetooth on (the system's Bluetooth settings) and, once it is on, opens the page that needed it
 * (extra "targetPageClassName"); if the user comes back with Bluetooth still off, it closes.
 */
public class DoorGuardBleCheckActivity extends Activity {

    private static final int REQ_OPEN_BLE = 1012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BleUtil.getInstance().checkBleEnabled(this)) {
            openTarget();
        } else {
            BleUtil.getInstance().toOpenBleSetting(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQ_OPEN_BLE with Bluetooth now on goes ahead; any other request code,
        // or an adapter that is still off, just closes the screen.
        if (requestCode == REQ_OPEN_BLE && BleUtil.getInstance().checkBleEnabled(this)) {
            openTarget();
        } else {
            finish();
        }
    }

    private void openTarget() {
        String target = getIntent().getStringExtra("targetPageClassName");
        // With a missing or empty target class name, the screen closes without opening anything.
        if (!TextUtils.isEmpty(target)) {
            Intent intent = new Intent();
            intent.setClassName(this, target);
            startActivity(intent);
        }
        finish();
    }
}
