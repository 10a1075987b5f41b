/*
 * Resolves a feed for display by first looking for the current user's contact record, whose
 * non-empty remark name replaces the feed title, and otherwise falling back to the general feed
 * lookup by id. getRemarkName returns only that contact remark name, or null.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class MCRemarkNameUtils extends RemarkNameUtils {
    @Override
    public TNPFeed getFeedWithRemark(String feedId, String myFeedId) {
        TNPFeed tnpFeed = null;
        if (!TextUtils.isEmpty(feedId)) {
            IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
            if (iContactProvider != null && !TextUtils.isEmpty(myFeedId)) {
                ContactFeed contactFeed = iContactProvider.getContactFeed(myFeedId, feedId);
                tnpFeed = contactFeed;
                // The title is overwritten on the returned contact object itself, so callers see
                // the remark as the feed title; an empty remark leaves the original title in
                // place.
                if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                    contactFeed.setTitle(contactFeed.getRemarkName());
                }
            }
            // Reached when there is no contact provider, no myFeedId, or no contact record for the
            // pair.
            if (tnpFeed == null) {
                IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                if (iFeedProvider != null) {
                    tnpFeed = iFeedProvider.getFeedById(feedId);
                }
            }
        }
        return tnpFeed;
    }

    @Override
    public String getRemarkName(String feedId, String myFeedId) {
        String title = null;
        IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (iContactProvider != null) {
            ContactFeed contactFeed = iContactProvider.getContactFeed(myFeedId, feedId);
            if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
                title = contactFeed.getRemarkName();
            }
        }
        return title;
    }
}
