/*
 * Exposes the card module to other modules. Data calls come in two styles: Observables for reads,
 * and listener callbacks for writes and relation lookups. The load methods fill local stores, and
 * the open methods start card screens from a given Activity or Context.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * The card module as other modules see it: the user's cards, their data on the card service, and its
 * screens.
 */
public interface ICardProvider {

    /** The card's full data from the card service. */
    Observable<List<TNPGetListCardResult>> getListCard(String feedId);

    /** How complete the card is, in percent. */
    Observable<Integer> getCardPerfectDegree(String feedId);

    /**
     * Answers through LISTENER instead of an Observable, unlike the reads above.
     */
    void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> listener);

    void getListRelationItem(TNPGetListRelationItemInput input, ToonModelListener<TNPGetListRelationItemResult> listener);

    /** Loads the configured card fields into the local store. */
    void getListConfigField(String version, ToonModelListener<Object> listener);

    /** Loads the self-description labels into the local store. */
    void getCardSelfIntrolLabel();

    /** Loads the interest list into the local store. */
    void getSocialInterest();

    /** Loads the user's certified cards; with FORCE even when they are stored. */
    void getAuthCard(boolean force);

    /**
     * Looks up the certified card info of one feed; getMyAllAuthCardInfos gives the whole list.
     */
    AuthCardInfo getAllAuthCardInfo(String feedId);

    List<AuthCardInfo> getMyAllAuthCardInfos();

    void openAgainCreateCard(Activity activity);

    void openCardBasicInfoNewActivity(Activity activity, TNPGetListCardResult card, int requestCode);

    void openCardPreviewActivity(Context context, String feedId);

    void openNewCardSettingActivity(Activity activity, String feedId, TNPFeed feed);

    /**
     * Opens the exchange screen with BEAN's arguments; the overload below also passes a request
     * code, so a result can come back under that code.
     */
    void openRelationOfCard(Activity activity, RelationOfCardBean bean);

    void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode);

    /**
     * Takes a request code as well, so the opening Activity can receive the outcome.
     */
    void openSettingImage(Activity activity, SettingImageBean bean, int requestCode);
}
