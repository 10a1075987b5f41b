/*
 * Holds only constant message strings. Being static final String literals, they are compile-time
 * constants, so code that reads them is compiled with the text itself and needs recompiling when a
 * text changes.
 */
package sdk.etc.com.etclibrary.d;

/**
 * The messages the lock library hands to its callbacks' onError together with an ETError number.
 */
public class ErrorCodes {

    public static final String NOT_LOGIN = "not logged in";
    public static final String NO_SIMCARDNO = "no SIM card bound";
    public static final String SIMCARDNO_ATYPISM = "SIM card differs from the bound one";
    public static final String OPENING = "a door is being opened";
    public static final String OPEN_FAILED = "failed to open the door";
    public static final String TIME_OUT_LOCK = "the lock is outside its opening time";
    public static final String SCANNING = "scanning for locks already";
    public static final String BLUETOOTH_DISABLED = "Bluetooth is off";
    public static final String CONNECT_FAILED = "failed to connect to the lock";
    public static final String LOCK_NOT_FOUND = "no lock found nearby";
    public static final String NO_REPLY = "the lock did not answer";
    public static final String WRONG_DATA = "the lock's answer could not be read";

    /**
     * The constructor is protected, so no instance is made except through a subclass; the class
     * only groups its constants.
     */
    protected ErrorCodes() {
    }
}
