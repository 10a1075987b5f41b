package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.Logger (outside code): d.Logger. */

/** Debug log of the lock library. */
public class Logger extends sdk.etc.com.etclibrary.d.Logger {
}
