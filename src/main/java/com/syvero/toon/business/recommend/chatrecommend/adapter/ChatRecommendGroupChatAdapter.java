package com.syvero.toon.business.recommend.chatrecommend.adapter;

/**
 * TODO
 */
public class ChatRecommendGroupChatAdapter {
}
