/*
 * Declares the single model call that fetches the apps recommended for a card, handing a list of
 * TNPGetAppInfoOutput or a failure code to the given ToonModelListener.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoOutput;

import java.util.List;

/**
 * Recommended apps: the model lists the apps recommended for a card.
 */
public interface AppRecommendContract {

    interface Model {

        void getRecommendListApp(TNPGetAppInfoInput inputForm, ToonModelListener<List<TNPGetAppInfoOutput>> modelListener);
    }
}
