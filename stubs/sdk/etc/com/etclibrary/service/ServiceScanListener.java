package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ServiceScanListener (outside code): the listener
 * ETOneOptionsService gives BleHelper; the stand-in BleHelper makes no lock link, so it hears nothing.
 */

/** ETOneOptionsService's listener on BleHelper. */
class ServiceScanListener implements sdk.etc.com.etclibrary.util.ScanListener {

    private final ETOneOptionsService service;

    ServiceScanListener(ETOneOptionsService service) {
        this.service = service;
    }
}
