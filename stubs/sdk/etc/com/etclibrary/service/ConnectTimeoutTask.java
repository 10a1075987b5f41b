package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ConnectTimeoutTask (outside code):
 * scans once Bluetooth had 3 s to come on (startScan reports 500 if it is still off).
 */

/** Scans after Bluetooth was switched on. */
class ConnectTimeoutTask implements Runnable {

    private final ETOptionsService service;

    ConnectTimeoutTask(ETOptionsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startScan();
    }
}
