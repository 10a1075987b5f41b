/*
 * Gives the card screens' models their card service calls. Each request goes through
 * ToonServiceRxWrapper to CardProvider.DOMAIN as a JSON POST, and its answer is returned as an
 * Observable or passed to a listener. The feed-id reads and the listener update are handed to a
 * fresh CardProvider. Interest checks and updates go to SocialPropertyUtils, and self-description
 * labels are filtered from the JSON that CardProvider keeps under "selfIntrolLabel".
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoNewContract;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingNewContract;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.common.toontnp.card.TNPDeleteCardInput;
import com.syvero.toon.common.toontnp.card.TNPGetListCardInput;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The card service's requests of the card screens (api.card.example).
 */
public class CardModel implements CardFrameContract.Model, CardSettingNewContract.Model, CardBasicInfoNewContract.Model {

    /** The card's data. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(String feedId) {
        // Creates a new CardProvider on each call; this model holds no state between calls.
        return new CardProvider().getListCard(feedId);
    }

    /** The data of the cards in INPUT. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(Context context, TNPGetListCardInput input) {
        // The TypeToken carries the list's element type, so the answer is parsed into
        // TNPGetListCardResult objects rather than maps.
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
        // Sends the same request as above, but subscribes here and relays the result to LISTENER;
        // LISTENER must not be null, since both callbacks call it.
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
        // The answer is parsed as a plain Object, so callers get no typed result.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                CardProvider.DOMAIN, "/user/deleteCard", input, null, Object.class));
    }

    /** The card's data. */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(Context context, String feedId) {
        // Takes the same CardProvider path as getListCard(feedId).
        return getListCard(feedId);
    }

    /** Updates the card on the card service, answering LISTENER. */
    @Override
    public void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> modelListener) {
        new CardProvider().updateCard(input, modelListener);
    }

    /** Creates a card of the user (its name and location mode) on the card service; answers the new card. */
    public Observable<TNPGetListCardResult> createCard(TNPGetListCardResult card) {
        // Posts the card bean itself as the body and parses the answer into a
        // TNPGetListCardResult.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPGetListCardResult>request("POST_JSON",
                CardProvider.DOMAIN, "/user/createCard", card, null, TNPGetListCardResult.class));
    }

    /** Updates the card on the card service. */
    @Override
    public Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput input) {
        // The Observable form of the update; the listener form above goes through CardProvider
        // instead of calling /user/updateCard here.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPUpdateCardResult>request("POST_JSON",
                CardProvider.DOMAIN, "/user/updateCard", input, null, TNPUpdateCardResult.class));
    }

    /** Whether the card CURRENTID already has an interest named CARDNAME. */
    @Override
    public boolean isNameExist(String cardName, String currentId) {
        // Delegates to SocialPropertyUtils, the same helper that addOrUpdateInterest writes
        // through.
        return SocialPropertyUtils.isNameExist(cardName, currentId);
    }

    /**
     * The self-description labels offered to cards of SEX, from those the service gave (kept by
     * CardProvider.getCardSelfIntrolLabel: labels with their sex); none checked.
     */
    @Override
    public List<TNPUserCardSelfIntrolLabel> getSelfDescriptionsBySex(Integer sex) {
        // Starts empty, so a missing store, a null SEX or a failed parse all give an empty list.
        List<TNPUserCardSelfIntrolLabel> labels = new ArrayList<>();
        String kept = CardProvider.getKept("selfIntrolLabel");
        try {
            JsonElement root = kept == null ? null : JsonParser.parseString(kept);
            // Anything other than a JSON array counts as no labels.
            JsonArray all = root != null && root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
            for (JsonElement e : all) {
                // Example: with kept [{"sex":1},{"sex":0}] and SEX 1, only the first element
                // becomes a label; elements without a sex are skipped.
                if (sex != null && e.isJsonObject() && e.getAsJsonObject().has("sex")
                        && e.getAsJsonObject().get("sex").getAsInt() == sex) {
                    // A new Gson per matching element maps the whole object, not just its sex,
                    // into the label.
                    labels.add(new Gson().fromJson(e, TNPUserCardSelfIntrolLabel.class));
                }
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            // Clearing drops the labels already added, so a parse error part way through gives
            // nothing rather than a partial list.
            labels.clear();
        }
        return labels;
    }

    /** Keeps an interest the user added to a card. */
    @Override
    public void addOrUpdateInterest(TNPInterest tnpInterest) {
        SocialPropertyUtils.addOrUpdateInterest(tnpInterest);
    }
}
