package sdk.etc.com.etclibrary.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ScanBleCallback (outside code):
 * keeps each device ETScanBLEService hears, with its signal strength.
 */

/** Keeps the devices a lock scan hears. */
class ScanBleCallback implements BluetoothAdapter.LeScanCallback {

    private final ETScanBLEService service;

    ScanBleCallback(ETScanBLEService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!service.scannedAddresses.contains(device.getAddress())) {
            service.scannedAddresses.add(device.getAddress());
        }
        service.scanResults.put(device.getAddress(), rssi);
    }
}
