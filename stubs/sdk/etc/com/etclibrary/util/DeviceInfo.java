package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.DeviceInfo (outside code). */

/** This phone's identity as the door records name it. */
public class DeviceInfo extends sdk.etc.com.etclibrary.d.DeviceInfo {
}
