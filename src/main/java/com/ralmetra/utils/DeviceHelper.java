/*
 * Gathers device, app and network facts as strings through static helpers. Some read
 * android.os.Build or the app context directly, some walk network interfaces in Java, and one
 * hashes an app signature into hex. The rest delegate to JniLib1563329351 with a fixed index each.
 * getSingInfo chains getSignatures and getSignatureString to produce a SHA1 digest string, and
 * getDeviceName builds a display name from Build fields through capitalize.
 */
package com.ralmetra.utils;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;

import com.bangcle.andJni.JniLib1563329351;
import com.ralmetra.app.AppContextHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;

public class DeviceHelper {
    /**
     * Serves as the algorithm name given to MessageDigest.getInstance, and it is the only value of
     * getSingInfo's third argument that yields a non-null result.
     */
    public static final String SHA1 = "SHA1";
    private static String TAG = "DeviceHelper";

    private static String capitalize(String str) {
        return (String) JniLib1563329351.cL(str, 163);
    }

    public static String getAPPPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static int getAPPVersion() {
        return JniLib1563329351.cI(164);
    }

    public static String getAPPVersionName() {
        return (String) JniLib1563329351.cL(165);
    }

    private static String getAndroidId() {
        return (String) JniLib1563329351.cL(166);
    }

    public static String getDateOrTime(String str) {
        return (String) JniLib1563329351.cL(str, 167);
    }

    public static String getDeviceBindUniqueId() {
        return (String) JniLib1563329351.cL(168);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId() {
        return (String) JniLib1563329351.cL(169);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The startsWith check is case-sensitive. For example, manufacturer "Acme" with model
        // "Acme X1" gives capitalize("Acme X1"), while model "X1" gives capitalize("Acme") + "
        // X1".
        return model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    public static String getDeviceUniqueId() {
        return (String) JniLib1563329351.cL(170);
    }

    private static String getIMSI() {
        return (String) JniLib1563329351.cL(171);
    }

    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> enumerationNetworkInterfaces = NetworkInterface.getNetworkInterfaces(); enumerationNetworkInterfaces.hasMoreElements(); enumerationNetworkInterfaces = enumerationNetworkInterfaces) {
                Enumeration<InetAddress> enumerationInetAddresses = enumerationNetworkInterfaces.nextElement().getInetAddresses();
                while (enumerationInetAddresses.hasMoreElements()) {
                    InetAddress inetAddressNextElement = enumerationInetAddresses.nextElement();
                    if (!inetAddressNextElement.isLoopbackAddress() && !inetAddressNextElement.isLinkLocalAddress() && inetAddressNextElement.isSiteLocalAddress()) {
                        return inetAddressNextElement.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // null means either no qualifying address was found or a SocketException stopped the scan.
        return null;
    }

    public static String getIpAddress(Context context) {
        return (String) JniLib1563329351.cL(context, 172);
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, matched in any case, is read; the first match
                // decides the result.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    // A wlan0 interface with no hardware address yields an empty string, not the
                    // fixed fallback string.
                    if (hardwareAddress == null) {
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Each byte becomes two uppercase hex digits plus a colon; for example,
                        // bytes 0x0A and 0xFF give "0A:FF:".
                        stringBuilder.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    // This strips the trailing colon, giving "0A:FF". The guard makes an empty
                    // address array return "" instead of calling deleteCharAt(-1).
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception unused) {
            // Any exception during enumeration returns the same fixed string as finding no wlan0
            // interface.
            return "02:00:00:00:00:00";
        }
        return "02:00:00:00:00:00";
    }

    public static String getSDKVersion() {
        return Build.VERSION.SDK;
    }

    public static String getSignatureString(Signature signature, String str) {
        byte[] byteArray = signature.toByteArray();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(str);
            if (messageDigest == null) {
                return "error!";
            }
            byte[] bArrDigest = messageDigest.digest(byteArray);
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bArrDigest) {
                // OR-ing 256 forces a three-digit hex string, and chars 1 to 3 are kept, giving a
                // zero-padded lowercase pair. For example, byte 0x0A becomes 266, then "10a", then
                // "0a"; byte -1 becomes 511, then "1ff", then "ff".
                stringBuilder.append(Integer.toHexString((b & 255) | 256), 1, 3);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An unknown algorithm name is reported as the string "error!" rather than thrown, so
            // callers must compare against it.
            return "error!";
        }
    }

    public static Signature[] getSignatures(Context context, String str) {
        return (Signature[]) JniLib1563329351.cL(context, str, 173);
    }

    public static String getSingInfo(Context context, String str, String str2) {
        String signatureString = null;
        // Only the first signature is hashed, and only when str2 equals SHA1. Any other str2, or
        // an empty signature array, leaves the result null.
        for (Signature signature : getSignatures(context, str)) {
            if (SHA1.equals(str2)) {
                signatureString = getSignatureString(signature, SHA1);
                break;
            }
        }
        return signatureString;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String intToIp(int i) {
        return (String) JniLib1563329351.cL(i, 174);
    }
}
