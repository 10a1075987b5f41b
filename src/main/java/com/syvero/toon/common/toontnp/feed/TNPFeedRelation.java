package com.syvero.toon.common.toontnp.feed;

/**
 * Bean of the Toon services (gson): TNPFeedRelation.
 */
public class TNPFeedRelation {

}
