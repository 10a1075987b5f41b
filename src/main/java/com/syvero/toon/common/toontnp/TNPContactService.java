/*
 * Sends two contact requests through the ToonServiceRxWrapper singleton, and both answer through a
 * ToonCallback. One is a GET built from an input form; the other is a JSON POST whose body is
 * assembled locally. Neither passes a header map.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedInputForm;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedList;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the contact service, each at api.contact.example/user/NAME: GET for the get* requests, a JSON POST
 * for the others. The Rx form gives (meta, data); the callback form answers on the main thread.
 */
public class TNPContactService {

    public static final String domain = "api.contact.example";

    public static void getContactFriendFeed(TNPContactFeedInputForm input, ToonCallback<TNPContactFeedList> callback) {
        // The friend feeds parse into a single TNPContactFeedList object.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().request("GET", domain, "/user/getContactFriendFeed", input, null, new TypeToken<TNPContactFeedList>() {
        }.getType()), callback);
    }

    /** The cards of a user found by KEYWORD: the card of that card number, or the cards of that mobile number. */
    public static void searchCard(String keyword, ToonCallback<List<TNPFeed>> callback) {
        // Builds the body by hand as a Gson JsonObject holding only keyword, so no input form
        // class is needed. A null keyword becomes a JSON null.
        JsonObject input = new JsonObject();
        input.addProperty("keyword", keyword);
        // The explicit type argument fixes request's result type to List<TNPFeed>, matching the
        // callback's type.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPFeed>>request("POST_JSON", domain,
                "/user/searchCard", input, null, new TypeToken<List<TNPFeed>>() {
                }.getType()), callback);
    }
}
