package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's interface sdk.etc.com.etclibrary.util.ScanListener (outside code). */

/** Listener a lock service gives BleHelper. */
public interface ScanListener extends sdk.etc.com.etclibrary.d.ScanListener {
}
