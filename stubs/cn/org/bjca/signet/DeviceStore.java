package cn.org.bjca.signet;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the SDK's key/value store on the device. The stand-in keeps the values in the app's
 * private preferences; it does not encrypt the "cipher" values.
 */
public class DeviceStore {

    private static final String PLAIN = "signet_plain";
    private static final String CIPHER = "signet_cipher";

    public static String getCipherInfo(Context context, String key) {
        // A missing key reads as empty text, not null, in both stores.
        return prefs(context, CIPHER).getString(key, "");
    }

    public static void setCipherInfo(Context context, String key, String value) {
        prefs(context, CIPHER).edit().putString(key, value).apply();
    }

    public static String getPlainInfo(Context context, String key) {
        return prefs(context, PLAIN).getString(key, "");
    }

    public static void setPlainInfo(Context context, String key, String value) {
        prefs(context, PLAIN).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
