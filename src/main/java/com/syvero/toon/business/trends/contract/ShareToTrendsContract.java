package com.syvero.toon.business.trends.contract;

/**
 * TODO
 */
public interface ShareToTrendsContract {
    interface Model {
    }

    interface Presenter {
    }

    interface View {
    }
}
