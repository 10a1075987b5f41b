package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ScanTimeoutTask (outside code):
 * ends ETScanBLEService's scan window and reports what was heard.
 */

/** Ends a lock scan and reports its result. */
class ScanTimeoutTask implements Runnable {

    private final ETScanBLEService service;

    ScanTimeoutTask(ETScanBLEService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scanning = false;
        service.bluetoothAdapter.stopLeScan(service.scanCallback);
        service.reportScanResult();
    }
}
