package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ScanListenerImpl (outside code): the listener
 * ETOptionsService gives BleHelper; the stand-in BleHelper makes no lock link, so it hears nothing.
 */

/** ETOptionsService's listener on BleHelper. */
class ScanListenerImpl implements sdk.etc.com.etclibrary.d.ScanListener {

    private final ETOptionsService service;

    ScanListenerImpl(ETOptionsService service) {
        this.service = service;
    }
}
