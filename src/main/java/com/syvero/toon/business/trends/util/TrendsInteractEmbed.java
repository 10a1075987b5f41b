/*
 * Each public method names a tracking event and passes its fields to track as alternating key and
 * value strings; track builds a JSON object from them and hands it to BuriedPointUtil.track.
 * addDynamic and addThing send their event without fields. The like methods choose between the
 * like event and the cancel event from their flag, with the same fields either way.
 */
package com.syvero.toon.business.trends.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage events of the trends and interact screens (viewing, liking, commenting and publishing posts,
 * news and things), tracked through BuriedPointUtil.
 */
public class TrendsInteractEmbed {

    /**
     * Pairs are read two at a time; an odd trailing key has no value and is skipped, and a null
     * value is stored as "" so the key is still present.
     */
    private static void track(String event, String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BuriedPointUtil.track(event, json);
    }

    public static void dynamicDetail(String rssId, String feedId, String feedTitle) {
        track("MDynamicDetail", "rss_id", rssId, "feed_id", feedId, "feed_title", feedTitle);
    }

    public static void dynamicFavour(String rssId, String feedId, String feedTitle, boolean like) {
        // like true sends MDynamicLike and false sends MDynamicLikeCancel.
        track(like ? "MDynamicLike" : "MDynamicLikeCancel", "rss_id", rssId, "feed_id", feedId, "feed_title", feedTitle);
    }

    public static void addDynamic() {
        BuriedPointUtil.track("MDynamicAdd");
    }

    public static void addThing() {
        BuriedPointUtil.track("MThingAdd");
    }

    public static void newsDetail(String contentId, String title) {
        track("MNewsDetail", "content_id", contentId, "title", title);
    }

    public static void newsComment(String contentId, String title, String toCommentId, String toFeedId, String toFeedTitle) {
        track("MNewsComment", "content_id", contentId, "title", title, "to_comment_id", toCommentId,
                "to_feed_id", toFeedId, "to_feed_title", toFeedTitle);
    }

    public static void thingDetail(String contentId, String feedId, String feedTitle) {
        track("MThingDetail", "content_id", contentId, "feed_id", feedId, "feed_title", feedTitle);
    }

    public static void thingFavour(String contentId, String feedId, String feedTitle, boolean like) {
        track(like ? "MThingLike" : "MThingLikeCancel", "content_id", contentId, "feed_id", feedId, "feed_title", feedTitle);
    }

    public static void thingComment(String contentId, String feedId, String feedTitle, String toCommentId,
                                    String toFeedId, String toFeedTitle) {
        track("MThingComment", "content_id", contentId, "feed_id", feedId, "feed_title", feedTitle,
                "to_comment_id", toCommentId, "to_feed_id", toFeedId, "to_feed_title", toFeedTitle);
    }
}
