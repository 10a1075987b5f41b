/*
 * Entry points that other modules call to open frame screens or fetch feeds; each opening method
 * takes the Activity it is opened from.
 */
package com.syvero.toon.business.frame.contract;

import android.app.Activity;

import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.trends.bean.TrendsReportBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * The frames (the page of a card, staff card, company or group) as other modules open them.
 */
public interface IFrameProvider {

    /** Opens the frame of BEVISITFEEDID as seen by VISITFEEDID (null: the user's own related card). */
    void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String from);

    /** Opens the card's own (self) page by its card type. */
    void openCardSFPage(Activity activity, String feedId, String cardType);

    /**
     * The whole FrameOperateBean goes to the operation screen, and requestCode is passed along
     * with it.
     */
    void openFrameOperator(Activity activity, FrameOperateBean bean, int requestCode);

    void openMeasureListActivity(Activity activity, String visitFeedId, String beVisitFeedId);

    void openReportActivity(Activity activity, String myFeedId, String reportFeedId, String type, TrendsReportBean report);

    /**
     * The feeds come back through LISTENER rather than as a return value, so this method may
     * return before they arrive.
     */
    void obtainFeedList(List<String> feedIds, ModelListener<List<TNPFeed>> listener);
}
