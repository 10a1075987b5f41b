package com.syvero.toon.business.recommend.chatrecommend.adapter;

/**
 * TODO
 */
public class ChatRecommendSearchResultAdapter {
    public static class SearchItemViewType {
    }
}
