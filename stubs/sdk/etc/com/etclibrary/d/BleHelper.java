package sdk.etc.com.etclibrary.d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.BleHelper (outside code): the
 * phone's Bluetooth adapter for the lock services. Linking to a lock needs the vendor's protocol (CommandCodec,
 * CppInterface), which is not to be had: connect makes no link and answers false, so the services report that no
 * lock could be reached.
 */

/** The Bluetooth adapter of the lock services; makes no lock link. */
public class BleHelper {

    private static BleHelper instance;

    final Context context;
    private BluetoothAdapter adapter;
    ConnectListener connectListener;
    ConnectStateListener connectStateListener;
    ScanListener scanListener;

    protected BleHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BleHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BleHelper(context);
        }
        return instance;
    }

    /** Finds the phone's Bluetooth adapter; false when the phone has none. */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    /** No link to a lock can be made without its protocol: false. */
    public boolean connect(String uniqueIdentiy) {
        return false;
    }

    /** Nothing is linked, so nothing is written: false. */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    public void disconnect() {
    }

    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    public void setConnectStateListener(ConnectStateListener listener) {
        connectStateListener = listener;
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }
}
