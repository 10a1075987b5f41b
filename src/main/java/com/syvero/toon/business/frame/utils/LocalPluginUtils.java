package com.syvero.toon.business.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins a card's app grid shows before the apps from the service: the app's own (local) plugins for
 * the card type ("1" personal, "2" company, "3" staff).
 */
public class LocalPluginUtils {

    private LocalPluginUtils() {
    }

    /**
     * The local plugins of the card type, at most MAX, without those in EXCLUDE; a new list the caller adds
     * to. This build of the app has no local plugins, so the list starts empty.
     */
    public static List<Object> getLocalPluginOrAppList(int max, String cardType, List<Object> exclude) {
        List<Object> plugins = new ArrayList<>();
        if (exclude != null) {
            plugins.removeAll(exclude);
        }
        while (plugins.size() > max) {
            plugins.remove(plugins.size() - 1);
        }
        return plugins;
    }
}
