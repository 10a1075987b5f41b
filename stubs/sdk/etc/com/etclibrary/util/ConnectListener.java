package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's interface sdk.etc.com.etclibrary.util.ConnectListener (outside code). */

/** Listener a lock service gives BleHelper. */
public interface ConnectListener extends sdk.etc.com.etclibrary.d.ConnectListener {
}
