/*
 * Scans for BLE locks and reports the ones found. onStartCommand initialises the adapter,
 * switching Bluetooth on first when it is off, and startScan runs an LE scan that also posts
 * ScanTimeoutTask for SCAN_PERIOD_MS later. reportScanResult turns the collected addresses and
 * values into LockInfoBean entries through LockManager and reports them with code 200, or reports
 * code 501 when no address was collected.
 */
package sdk.etc.com.etclibrary.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sdk.etc.com.etclibrary.admin.LockInfoBean;
import sdk.etc.com.etclibrary.d.BleHelper;
import sdk.etc.com.etclibrary.d.ErrorCodes;
import sdk.etc.com.etclibrary.d.LockManager;
import sdk.etc.com.etclibrary.d.Logger;
import sdk.etc.com.etclibrary.d.ToastUtil2;

public class ETScanBLEService extends Service {
    private Context context;
    private BleHelper bleHelper = null;
    private Handler handler;
    boolean scanning = false;

    private static long SCAN_PERIOD_MS = 1000;

    static String TAG = ETScanBLEService.class.getSimpleName();

    BluetoothAdapter bluetoothAdapter;
    ArrayList<String> scannedAddresses;
    Map<String, Integer> scanResults;

    private int rssiThreshold = 999;
    private String filterName = "";

    BluetoothAdapter.LeScanCallback scanCallback;

    public ETScanBLEService() {

        scannedAddresses = new ArrayList<String>();
        scanResults = new HashMap<>();

        scanCallback = new ScanBleCallback(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
            scanning = false;
        }
        if (bleHelper != null) {
            bleHelper.disconnect();
        }

    }

    /**
     * Enabling posts ScanTimeoutTask on handler to run after SCAN_PERIOD_MS before starting the LE
     * scan; disabling only stops the scan.
     */
    private void setScanning(boolean enable) {
        if (enable) {
            handler.postDelayed(new ScanTimeoutTask(this), SCAN_PERIOD_MS);
            scanning = true;
            boolean f = bluetoothAdapter.startLeScan(scanCallback);
            Logger.log(TAG, "\u5f00\u59cb\u626b\u63cf = " + f);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }


    /**
     * Drops pending callbacks, stops a running scan and closes any connection before setup, and
     * shows a toast and stops if the adapter cannot be initialised. When Bluetooth is off, it is
     * switched on and the scan is left to DelayedEnableTask one second later, because enabling
     * does not finish at once.
     */
    private void initBle() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (scanning) {
                setScanning(false);
            }
        } else {
            handler = new Handler();
        }
        if (bleHelper == null) {
            bleHelper = BleHelper.getInstance(context);
        } else
            bleHelper.disconnect();
        if (bluetoothAdapter == null) {
            final boolean f = bleHelper.initialize();
            if (!f) {
                ToastUtil2.show(context,"\u624b\u673a\u4e0d\u652f\u6301\u84dd\u7259");
                return;
            } else {
                bluetoothAdapter = bleHelper.getAdapter();
            }

        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            new Handler().postDelayed(new DelayedEnableTask(this), 1000L);
        } else {
            startScan();
        }

    }


    // 扫描
    final void startScan() {
        // Results from an earlier scan are cleared so a report covers only this scan, and the
        // scanning flag keeps a second call from starting a parallel scan.
        if (scannedAddresses.size() > 0) {
            scannedAddresses.clear();
        }
        if (scanResults.size() > 0) {
            scanResults.clear();
        }
        if (!scanning) {
            scanning = true;
            setScanning(true);
        }
    }

    /**
     * No collected address reports code 501; if findLocks returns null, nothing is reported at
     * all.
     */
    final void reportScanResult() {
        if (scannedAddresses.size() == 0) {
            LockManager.notifyScanError(501, ErrorCodes.LOCK_NOT_FOUND, context);
        } else {
            ArrayList<LockInfoBean> lockInfos = LockManager.findLocks(scannedAddresses, scanResults, context);
            if (lockInfos != null) {
                LockManager.notifyScanResult(200, lockInfos, context);
            }

        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context must be set before initBle, because the helper and LockManager calls use it.
        context = this;
        initBle();
        return super.onStartCommand(intent, flags, startId);

    }
}
