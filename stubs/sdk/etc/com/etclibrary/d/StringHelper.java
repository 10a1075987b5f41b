package sdk.etc.com.etclibrary.d;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.StringHelper (outside code).
 */

/** String checks of the lock library. */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
