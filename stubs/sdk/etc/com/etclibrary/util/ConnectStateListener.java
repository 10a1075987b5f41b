package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's interface sdk.etc.com.etclibrary.util.ConnectStateListener (outside code). */

/** Told which lock a link reached. */
public interface ConnectStateListener extends sdk.etc.com.etclibrary.d.ConnectStateListener {
}
