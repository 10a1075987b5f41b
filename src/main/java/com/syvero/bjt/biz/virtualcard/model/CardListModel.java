/*
 * Both methods pass the token under the "token" key and unwrap the service answer through
 * ToonServiceRxWrapper.data. The caller picks the threads, as CardListActivity does with
 * subscribeOn(Schedulers.io()).
 */
package com.syvero.bjt.biz.virtualcard.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Requests of the card wallet (e-card service): the cards of the user the wallet's token stands for, and keeping a
 * card a card page added.
 */
public class CardListModel {

    /**
     * The host every request of this class goes to.
     */
    public static final String DOMAIN = "api.ecard.example";

    public Observable<List<EcardForWebpageListBean>> getCardList(String token) {
        Map<String, String> input = new HashMap<>();
        input.put("token", token);
        // The anonymous TypeToken subclass keeps the generic element type, which List.class would
        // lose, so the answer is read as a list of EcardForWebpageListBean.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<List<EcardForWebpageListBean>>request(
                "GET", DOMAIN, "/ecard/getCardList", input, null,
                new TypeToken<List<EcardForWebpageListBean>>() {
                }.getType()));
    }

    public Observable<Object> addCard(String token, EcardForWebpageListBean card) {
        Map<String, Object> input = new HashMap<>();
        input.put("token", token);
        input.put("card", card);
        // The card bean is sent as JSON under the "card" key. The answer is read as a plain
        // Object; CardListActivity only checks whether the call succeeds.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON", DOMAIN,
                "/ecard/addCard", input, null, Object.class));
    }
}
