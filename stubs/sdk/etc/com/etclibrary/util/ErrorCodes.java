package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.ErrorCodes (outside code). */

/** The messages of the lock library's errors (those of d.ErrorCodes). */
public class ErrorCodes extends sdk.etc.com.etclibrary.d.ErrorCodes {
}
