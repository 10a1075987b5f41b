/*
 * Two static helpers over a card's registered entries. One filters them by register type to split
 * apps from links; the other reads the linkType query parameter of a link address.
 */
package com.syvero.toon.hybrid.apps.util;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts a card's registered entries into apps and links (by register type) and reads a link address's type.
 */
public class AppOrLinkUtils {

    /** The entries whose register type is one of the two given (1 app, 2 link, 3 both), in their order. */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> list,
                                                                        int registerType, int otherRegisterType) {
        // Always returns a fresh list, empty for a null input, and skips null entries. Example:
        // types 1, 2, 3, 1 with (1, 3) keep the first, third and fourth entries; passing one type
        // twice filters on that type alone.
        List<TNPGetListRegisterAppOutput> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (TNPGetListRegisterAppOutput item : list) {
            if (item != null && (item.getRegisterType() == registerType || item.getRegisterType() == otherRegisterType)) {
                result.add(item);
            }
        }
        return result;
    }

    /** A link's type from its address's "linkType" parameter: "1" several links, "0" (the default) one link. */
    public static String getUriLinkTypeData(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // getQueryParameter throws UnsupportedOperationException for a non-hierarchical
            // address such as "a:b". Such an address, or one without linkType, counts as "0".
            String type = Uri.parse(url).getQueryParameter("linkType");
            return TextUtils.isEmpty(type) ? "0" : type;
        } catch (UnsupportedOperationException e) {
            return "0";
        }
    }
}
