package cn.org.bjca.signet;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the SDK's settings by name. The stand-in knows no signing service, so every page address is
 * empty unless the app sets one.
 */
public class SignetConfig {

    /**
     * Held statically, so values that are set last for the whole process.
     */
    private static final Map<String, String> CONFIG = new HashMap<>();

    public static String getSignetConfigInfo(String key) {
        String value = CONFIG.get(key);
        return value == null ? "" : value;
    }

    public static void setSignetConfigInfo(String key, String value) {
        CONFIG.put(key, value);
    }
}
