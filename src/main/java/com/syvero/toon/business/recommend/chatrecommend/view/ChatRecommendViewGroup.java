package com.syvero.toon.business.recommend.chatrecommend.view;

/**
 * TODO
 */
public class ChatRecommendViewGroup {
    public interface InterceptTouchListener {
    }
}
