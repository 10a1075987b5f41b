package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ConnectThread2 (outside code):
 * switches Bluetooth on for ETOptionsService.
 */

/** Switches Bluetooth on. */
class ConnectThread2 implements Runnable {

    private final ETOptionsService service;

    ConnectThread2(ETOptionsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.bluetoothAdapter.enable();
    }
}
