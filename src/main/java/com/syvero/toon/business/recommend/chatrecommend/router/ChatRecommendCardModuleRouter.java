/*
 * Opens the card list panel through the shared router and returns its promise without waiting for
 * it.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 * Reaches the card module through the router: the panel listing the user's cards
 * (toon://cardProvider/openCardsListPanel) under an anchor view; the promise resolves with the card
 * picked ("-1" for all cards).
 */
public class ChatRecommendCardModuleRouter {

    public CPromise openCardsListPanel(FragmentActivity activity, View anchor, String currentFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        // Puts the activity, the anchor view (under "view") and the current card into one map,
        // which the router passes to the provider.
        params.put("activity", activity);
        params.put("view", anchor);
        params.put("feedId", currentFeedId);
        // The caller reads the picked card from the returned promise.
        return AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel", params);
    }
}
