package sdk.etc.com.etclibrary.d;

/*
 * Stand-in for the ETC door-lock library's packed interface sdk.etc.com.etclibrary.d.ScanListener (outside code): the
 * services hand one to BleHelper; the stand-in BleHelper links to no lock, so it is never called.
 */

/** Listener a lock service gives BleHelper. */
public interface ScanListener {
}
