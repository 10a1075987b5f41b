package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ScanRetryTask (outside code):
 * ends ETOptionsService's scan window and goes on to the nearest granted lock (or scans again / reports 501).
 */

/** Ends a scan window and connects to what was found. */
class ScanRetryTask implements Runnable {

    private final ETOptionsService service;

    ScanRetryTask(ETOptionsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.scanning = false;
        service.bluetoothAdapter.stopLeScan(service.scanCallback);
        service.connectDevice();
    }
}
