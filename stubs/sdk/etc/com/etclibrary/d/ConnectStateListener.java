package sdk.etc.com.etclibrary.d;

/*
 * Stand-in for the ETC door-lock library's packed interface sdk.etc.com.etclibrary.d.ConnectStateListener (outside
 * code): told the identity of the lock a link reached.
 */

/** Told which lock a link reached. */
public interface ConnectStateListener {
    void handleMessage(String uuid);
}
