package cn.org.bjca.signet.helper.utils;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
