package com.syvero.toon.business.trends.view;

/**
 * TODO
 */
public class FeedCardSelect {
    public interface FeedCardSelectCallBack {
    }
}
