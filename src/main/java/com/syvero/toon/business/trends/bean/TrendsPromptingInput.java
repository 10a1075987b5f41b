/*
 * Carries a list of Item entries. Each entry pairs a card id with a long trends id, and the setter
 * stores the caller's list by reference.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the new-trends prompting call: for each of the user's cards, the highest trends id it
 * has already seen, so the server counts only the newer ones.
 */
public class TrendsPromptingInput implements Serializable {

    private List<Item> feedList;

    public List<Item> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<Item> feedList) {
        this.feedList = feedList;
    }

    /** One card and the highest trends id seen for it. */
    public static class Item implements Serializable {
        private String feedId;
        /**
         * maxTrendsId is a primitive long. An Item built with only setFeedId("x") therefore
         * carries maxTrendsId 0, which asks the server to count from the lowest possible id.
         */
        private long maxTrendsId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public long getMaxTrendsId() {
            return maxTrendsId;
        }

        public void setMaxTrendsId(long maxTrendsId) {
            this.maxTrendsId = maxTrendsId;
        }
    }
}
