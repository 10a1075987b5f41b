package com.syvero.toon.business.frame.mutual;

import android.app.Activity;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;

/**
 * Opens the screens a frame leads to: the more-info pages of a company and of a staff card.
 */
public class OpenFrameAssist {

    public void openCompanyMoreInfoActivitty(Activity activity, String feedId) {
        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(activity, feedId, FeedUtils.getEnterType(feedId));
    }

    public void openStaffMoreInfoActivitty(Activity activity, String feedId) {
        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(activity, feedId, FeedUtils.getEnterType(feedId));
    }
}
