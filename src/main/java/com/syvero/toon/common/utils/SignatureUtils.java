/*
 * Both methods only forward a fixed meta-data name to AppContextUtils.getStringMetaData and return
 * its string, so changing a value means changing the build's meta-data, not this code.
 */
package com.syvero.toon.common.utils;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * The app key and signing secret the open-service requests carry (the meta-data "TOON_APP_KEY" and
 * "TOON_APP_SECRET" of the build).
 */
public class SignatureUtils {

    public static String getAppKey() {
        return AppContextUtils.getStringMetaData("TOON_APP_KEY");
    }

    /** The secret the request parameters are signed with (HMAC-MD5). */
    public static String getNewSignature() {
        return AppContextUtils.getStringMetaData("TOON_APP_SECRET");
    }
}
