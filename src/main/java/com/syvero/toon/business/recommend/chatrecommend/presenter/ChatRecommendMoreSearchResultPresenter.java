package com.syvero.toon.business.recommend.chatrecommend.presenter;

/**
 * TODO
 */
public class ChatRecommendMoreSearchResultPresenter {
}
