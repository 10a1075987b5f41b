package sdk.etc.com.etclibrary.service;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.ConnectListenerImpl (outside code): the listener
 * ETOptionsService gives BleHelper; the stand-in BleHelper makes no lock link, so it hears nothing.
 */

/** ETOptionsService's listener on BleHelper. */
class ConnectListenerImpl implements sdk.etc.com.etclibrary.d.ConnectListener {

    private final ETOptionsService service;

    ConnectListenerImpl(ETOptionsService service) {
        this.service = service;
    }
}
