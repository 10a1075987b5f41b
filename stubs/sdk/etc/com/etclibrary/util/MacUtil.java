package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.MacUtil (outside code). */

/** This phone's Wi-Fi MAC address. */
public class MacUtil extends sdk.etc.com.etclibrary.d.MacUtil {
}
