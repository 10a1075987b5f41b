/*
 * Base feed lookup: getFeedWithRemark fetches a feed by id from the feed provider, returning null
 * for an empty id or a missing provider, and ignores myFeedId; getRemarkName returns null, and
 * MCRemarkNameUtils overrides both to consult contacts first.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class RemarkNameUtils {
    public TNPFeed getFeedWithRemark(String feedId, String myFeedId) {
        TNPFeed tnpFeed = null;
        if (!TextUtils.isEmpty(feedId)) {
            IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (iFeedProvider != null) {
                tnpFeed = iFeedProvider.getFeedById(feedId);
            }
        }

        return tnpFeed;
    }

    public String getRemarkName(String feedId, String myFeedId) {
        return null;
    }
}
