package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.DelayedEnableTask (outside code):
 * starts ETScanBLEService's scan once Bluetooth had time to come on.
 */

/** Starts the scan after Bluetooth was switched on. */
class DelayedEnableTask implements Runnable {

    private final ETScanBLEService service;

    DelayedEnableTask(ETScanBLEService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startScan();
    }
}
