package cn.org.bjca.signet.helper.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): JSON to and from objects (gson); unreadable JSON gives null.
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static String Object2JSON(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T JSON2Object(String json, Class<T> cls) {
        try {
            // Gson also gives null for null or empty json.
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
