package com.syvero.toon.business.basicmodule.card.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingNewContract;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.common.toontnp.card.TNPDeleteCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;

import rx.Observable;

/**
 * The card service's requests of the card screens (api.card.example).
 */
public class CardModel implements CardFrameContract.Model, CardSettingNewContract.Model {

    /** The card's data. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(String feedId) {
        return new CardProvider().getListCard(feedId);
    }

    /** The data of the cards in INPUT. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(Context context, TNPGetListCardInput input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<List<TNPGetListCardResult>>request("POST_JSON",
                CardProvider.DOMAIN, "/user/getListCard", input, null, new TypeToken<List<TNPGetListCardResult>>() {
                }.getType()));
    }

    /** The data of the cards in INPUT. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(TNPGetListCardInput input) {
        return getListCard(null, input);
    }

    /** The data of the cards in INPUT, handed to LISTENER. */
    @Override
    public void getListCard(TNPGetListCardInput input, final ToonModelListener<List<TNPGetListCardResult>> listener) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPGetListCardResult>>request("POST_JSON",
                CardProvider.DOMAIN, "/user/getListCard", input, null, new TypeToken<List<TNPGetListCardResult>>() {
                }.getType()), new ToonCallback<List<TNPGetListCardResult>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListCardResult> data) {
                listener.onSuccess(meta, data);
            }

            @Override
            public void onFail(int code) {
                listener.onFail(code);
            }
        });
    }

    /** Deletes the card on the card service. */
    @Override
    public Observable<Object> deleteCard(TNPDeleteCardInput input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                CardProvider.DOMAIN, "/user/deleteCard", input, null, Object.class));
    }
}
