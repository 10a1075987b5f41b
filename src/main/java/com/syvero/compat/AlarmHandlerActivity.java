/*
 * The window flags make the screen show above the keyguard and switch the display on.
 * requestUnlock asks the keyguard to go away and finishes the activity whether or not that request
 * can be made.
 */
package com.syvero.compat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Shown over the lock screen for a push message; its unlock button (UnlockClickListener) asks the system to
 * dismiss the lock screen and closes this screen.
 */
public class AlarmHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are added right after super.onCreate, so they are in place when the window
        // first shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /** Asks to dismiss the lock screen, then closes. */
    public void requestUnlock() {
        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // requestDismissKeyguard exists only from API 26 (O). On older systems the screen just
        // closes and the keyguard stays.
        if (keyguard != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguard.requestDismissKeyguard(this, null);
        }
        finish();
    }
}
