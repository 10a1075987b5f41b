/*
 * String keys for intent extras shared by the common screens; senders and readers must use the
 * same constant.
 */
package com.syvero.toon.common.configs;

/**
 * Keys of the extras the common screens hand each other.
 */
public class CommonConfig {

    public static final String MY_FEED_ID = "myFeedId";
    public static final String CONTACT_FEED = "contactFeed";
    public static final String ENTER_TYPE = "enterType";
    public static final String APP_BEAN = "appBean";
}
