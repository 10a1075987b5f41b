/*
 * Reads the install's distribution channel from the app meta-data "UMENG_CHANNEL", giving
 * "official" when the value is empty.
 */
package com.syvero.toon.common.utils;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * Facts about this install sent to the servers: the channel it was distributed through (the meta-data
 * "UMENG_CHANNEL", "official" when none is set).
 */
public class AppInfoUtil {

    public static String getChannel() {
        String channel = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
        return channel.isEmpty() ? "official" : channel;
    }
}
