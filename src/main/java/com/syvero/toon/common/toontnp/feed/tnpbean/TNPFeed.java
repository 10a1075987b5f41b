package com.syvero.toon.common.toontnp.feed.tnpbean;

/**
 * A card (feed) as the services describe it; its fields are those of the stored Feed.
 */
public class TNPFeed extends com.syvero.toon.common.dao.entity.Feed {

}
