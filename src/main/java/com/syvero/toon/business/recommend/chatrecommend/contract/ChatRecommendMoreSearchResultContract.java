package com.syvero.toon.business.recommend.chatrecommend.contract;

/**
 * TODO
 */
public interface ChatRecommendMoreSearchResultContract {
    interface Presenter {
    }

    interface View {
    }
}
