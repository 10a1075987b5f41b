package sdk.etc.com.etclibrary.d;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.MacUtil (outside code).
 */

/** This phone's Wi-Fi MAC address as the door records name it. */
public class MacUtil {

    /** The Wi-Fi MAC address the system gives apps, or "" without Wi-Fi. */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
