package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ServiceConnectListener (outside code): the listener
 * ETOneOptionsService gives BleHelper; the stand-in BleHelper makes no lock link, so it hears nothing.
 */

/** ETOneOptionsService's listener on BleHelper. */
class ServiceConnectListener implements sdk.etc.com.etclibrary.util.ConnectListener {

    private final ETOneOptionsService service;

    ServiceConnectListener(ETOneOptionsService service) {
        this.service = service;
    }
}
