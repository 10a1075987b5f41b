package com.syvero.toon.common.toontnp.feed;

/**
 * A card (feed); the same bean as com.syvero.toon.common.toontnp.feed.tnpbean.TNPFeed, under the name most of the app uses.
 */
public class TNPFeed extends com.syvero.toon.common.toontnp.feed.tnpbean.TNPFeed {

}
