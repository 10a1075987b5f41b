/*
 * Collects shared constants for the desktop and skin features: activity result and request codes,
 * resource-type codes, "1"/"0" flag strings, per-page app limits, app type codes, download states
 * and display-mode codes.
 */
package com.syvero.toon.user.skin.config;

public class DesktopConstants {
    
    /**
     * Result codes that tell apart the app setting, theme, skin, background and interest group
     * outcomes.
     */
    public final static int RESULTCODE_APPSETTING       = 0;
    public final static int RESULTCODE_THEME            = 1;
    public final static int RESULTCODE_SKIN             = 2;
    public final static int RESULTCODE_BACKGROUND       = 3;
    public final static int RESULTCODE_INTEREST_GROUP   = 200;



    /**
     * Request codes for starting the app store and desktop screens, kept different from each other
     * so their results can be told apart.
     */
    public final static int REQUEST_APPSTORE_CODE   = 100;

    public final static int REQUEST_DESKTOP_CODE   = 101;
    
    /**
     * String codes for the resource type, where theme, background and skin each map to a different
     * digit.
     */
    public final static String RESTYPE_THEME    = "1";
    public final static String RESTYPE_BACKGROUND        = "2";
    public final static String RESTYPE_SKIN               = "3";
    
    /**
     * These flags compare as strings, so they must be matched against "1" or "0", not against
     * integers.
     */
    public final static String CURRENT_TRUE = "1";
    public final static String CURRENT_FALSE    = "0";
    public final static String DIRECTORY_TRUE   = "1";
    public final static String DIRECTORY_FALSE  = "0";
    public final static String DELETE_TRUE      = "1";
    public final static String DELETE_FALSE     = "0";
    public final static String USINGSTATUS_USED    = "1";
    public final static String USINGSTATUS_TOBEUSED    = "0";
    public final static String USINGSTATUS_OUTMODED  = "1";
    public final static String STATUS_UPDATE    = "1";
    public final static String STATUS_OUTMODED  = "2";

    public final static  String APP_PAGE     = "AppPageStance";

    /**
     * A page holds between 1 and 12 apps inclusive.
     */
    public final static int PAGE_APP_MAX_COUNT = 12;

    public final static int PAGE_APP_MIN_COUNT = 1;

    /**
     * String codes for how an app opens: native, H5 page or plain URL.
     */
    public final static  String APPTYPE_NATIVE     =  "0";
    public final static  String APPTYPE_H5          =  "1";
    public final static  String APPTYPE_URL     =  "2";


    /**
     * Download progress codes, ordered from not started, through committed, to loading.
     */
    public static final String DOWNLOAD_STATUS_NOT = "0";
    public static final String DOWNLOAD_STATUS_COMMIT = "1";
    public static final String DOWNLOAD_STATUS_LOADING = "2";

    public static final String DEFAULT_NAME = "default";
    
    public static final String SHOWTYPE_NORMAL = "0"; // 一般模式
    public static final String SHOWTYPE_NEW = "1"; // 显示new
    public static final String SHOWTYPE_RECOMMEND = "2"; // 显示推荐
}
