/*
 * addUserCollect sends rssId as objectId and fromfeedId as feedId.
 */
package com.syvero.toon.taf.contentSharing.model.bean;

/** A shared item to collect: its rss id and the card (feed) collecting it. */
public class TNCMomentData {

    public String rssId;
    public String fromfeedId;
}
