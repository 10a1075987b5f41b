/*
 * Holds a single nested callback; an implementer of CallBack checks status before using result.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * What the frames share: the answer of FrameOpenPresenter's feed lookup.
 */
public interface FramePublicContract {

    interface CallBack {
        /** The feed of BEVISITFEEDID: STATUS 0 with the feed, anything else when it could not be had. */
        void obtainFeed(int status, TNPFeed result, String beVisitFeedId);
    }
}
