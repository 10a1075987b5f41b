package sdk.etc.com.etclibrary.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.DeviceScanCallback (outside code):
 * ETOneOptionsService looks for one lock; when a device of that identity (address or name) is heard, the scan
 * stops and the service prepares the link.
 */

/** Stops the scan once the wanted lock is heard. */
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    private final ETOneOptionsService service;

    DeviceScanCallback(ETOneOptionsService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (service.mScanning && (service.uniqueId.equals(device.getAddress())
                || service.uniqueId.equals(device.getName()))) {
            service.mScanning = false;
            service.bluetoothAdapter.stopLeScan(service.scanCallback);
            service.initData();
        }
    }
}
