/*
 * Immutable pair of scene and current card used to request the search types.
 */
package com.syvero.toon.business.search.bean;

/**
 * 取搜索类型的入参：场景和当前名片。
 */
public class SearchTypeInput {

    private String scene;
    private String feedId;

    public SearchTypeInput(String scene, String feedId) {
        this.scene = scene;
        this.feedId = feedId;
    }

    public String getScene() {
        return scene;
    }

    public String getFeedId() {
        return feedId;
    }

    @Override
    public String toString() {
        // Prints both fields, with nulls shown as "null".
        return "SearchTypeInput{scene=" + scene + ", feedId=" + feedId + "}";
    }
}
