package sdk.etc.com.etclibrary.util;

import android.content.Context;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.BleHelper (outside code): d.BleHelper
 * for ETOneOptionsService (it makes no lock link either).
 */

/** The Bluetooth adapter of the lock services; makes no lock link. */
public class BleHelper extends sdk.etc.com.etclibrary.d.BleHelper {

    private static BleHelper instance;

    private BleHelper(Context context) {
        super(context);
    }

    public static BleHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BleHelper(context);
        }
        return instance;
    }

    /** Whether the phone has a Bluetooth adapter. */
    public boolean isBluetoothSupported() {
        return initialize();
    }
}
