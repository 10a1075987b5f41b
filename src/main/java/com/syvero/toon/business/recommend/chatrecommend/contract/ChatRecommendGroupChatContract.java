package com.syvero.toon.business.recommend.chatrecommend.contract;

/**
 * TODO
 */
public interface ChatRecommendGroupChatContract {
    interface Presenter {
    }

    interface View {
    }
}
