/*
 * Holds manufacturer names as string constants for brand checks. Their case differs per brand
 * ("samsung", "vivo", "LENOVO"), so a compare with equals depends on exact case, while
 * equalsIgnoreCase, as BadgeUtils uses, does not.
 */
package com.syvero.compat.badge;

public class MobileBrand {
    public static final String HUAWEI = "Huawei";
    public static final String LENOVO = "LENOVO";
    public static final String LETV = "Letv";
    public static final String LG = "LG";
    public static final String MEIZU = "Meizu";
    public static final String Nova = "Nova";
    public static final String OPPO = "OPPO";
    public static final String SAMSUNG = "samsung";
    public static final String SONY = "Sony";
    public static final String VIVO = "vivo";
    public static final String XIAOMI = "Xiaomi";
    public static final String YULONG = "YuLong";
    public static final String ZTE = "ZTE";
    public static final String Zuk = "Zuk";
}
