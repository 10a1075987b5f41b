/*
 * Keeps only the method table for "/getmycardsbytype", which calls getMyCardsByType(String) with
 * the argument named "type". Unlike the other mirrors, it holds no provider object and fetches one
 * on every call.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;

import java.util.HashMap;

/**
 * Router mirror of FeedCardProvider (toon://feedCardProvider): the signed-in user's cards of a type.
 */
public final class Mirror_toon_feedcardprovider implements IMirror {

    private final HashMap<String, Object> mapping;

    public Mirror_toon_feedcardprovider() throws Exception {
        mapping = new HashMap<>();
        mapping.put("/getmycardsbytype_METHOD",
                FeedCardProvider.class.getMethod("getMyCardsByType", java.lang.String.class));
        mapping.put("/getmycardsbytype_AGRS", "type");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        // getInstance opens the card table of the user signed in now, so each call reads that user's cards
        ModuleDelegater.invoke(path, paramsWrapper, FeedCardProvider.getInstance(), mapping);
    }
}
