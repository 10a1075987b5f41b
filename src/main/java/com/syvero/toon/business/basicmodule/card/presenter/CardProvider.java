/*
 * Serves the card module to other modules through ICardProvider. Card requests go to the service
 * at DOMAIN through ToonServiceRxWrapper, either as an Observable (data) or with a listener
 * callback (call). Settings lists are fetched and kept as text in a private SharedPreferences file
 * by keep, and read back by getKept. The user's certified cards are mirrored into a local table
 * through authDao, which initAccess must set before any table method works; connect reopens the
 * database on each use. The open methods only forward to OpenCardAssist, FrameProvider or a direct
 * Intent.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.view.MCCreateCardActivity;
import com.syvero.toon.business.frame.bean.SettingImageBean;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.dao.entity.AuthCardInfoDao;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import android.content.Intent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The card module as other modules reach it: the card service (api.card.example), the user's certified cards
 * (table auth_card_info), and the card screens.
 */
public class CardProvider extends BaseDao implements ICardProvider {

    /**
     * Every request of this class is sent to this domain.
     */
    public static final String DOMAIN = "api.card.example";
    /**
     * Name of the private preferences file that keep and putKept write and getKept reads.
     */
    private static final String PREFS = "card_config";

    /**
     * Null until initAccess runs; while it is null connect reports false, so the table methods
     * return empty results.
     */
    private AuthCardInfoDao authDao;

    @Override
    public void initAccess() {
        // Must run before getAuthCard, getAllAuthCardInfo or getMyAllAuthCardInfos can reach the
        // table.
        authDao = getSession(AuthCardInfoDao.class).getAuthCardInfoDao();
    }

    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(String feedId) {
        Map<String, Object> input = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(feedId);
        // The service takes a list of feed ids, so the one id is wrapped as a one-item list under
        // feedIdList, and the answer is a list of cards.
        input.put("feedIdList", ids);
        return data("POST_JSON", "/user/getListCard", input, new TypeToken<List<TNPGetListCardResult>>() {
        }.getType());
    }

    /**
     * How complete the card is: the share (in percent) of its parts the user filled in (avatar, background,
     * name, subtitle, sex, birthday, school, occupation, interests, introduction).
     */
    @Override
    public Observable<Integer> getCardPerfectDegree(String feedId) {
        // A null or empty answer counts as 0 percent; otherwise only the first card is scored.
        return getListCard(feedId).map(list -> list == null || list.isEmpty() ? 0 : perfectDegree(list.get(0)));
    }

    /** The share, in percent, of the card's parts that are filled in. */
    public static int perfectDegree(TNPGetListCardResult card) {
        if (card == null) {
            return 0;
        }
        // Ten parts, each worth the same; adding or removing a part changes the step of every
        // score.
        Object[] parts = {card.getAvatarId(), card.getBackgroundId(), card.getTitle(), card.getSubtitle(), card.getSex(),
                card.getBirthday(), card.getSchool(), card.getOccupation(), card.getInterest(), card.getIntroduce()};
        int filled = 0;
        for (Object part : parts) {
            // The null check has to come first: String.valueOf of a null object gives the text
            // "null", which would count as filled.
            if (part != null && !TextUtils.isEmpty(String.valueOf(part))) {
                filled++;
            }
        }
        // Integer division rounds down. For example, 7 filled parts give 7 * 100 / 10 = 70; with
        // ten parts, scores move in steps of 10 from 0 to 100.
        return filled * 100 / parts.length;
    }

    @Override
    public void updateCard(TNPUpdateCardInput input, ToonModelListener<TNPUpdateCardResult> listener) {
        call("POST_JSON", "/user/updateCard", input, TNPUpdateCardResult.class, listener);
    }

    @Override
    public void getListRelationItem(TNPGetListRelationItemInput input, ToonModelListener<TNPGetListRelationItemResult> listener) {
        call("GET", "/user/getListRelationItem", input, TNPGetListRelationItemResult.class, listener);
    }

    @Override
    public void getListConfigField(String version, ToonModelListener<Object> listener) {
        Map<String, String> input = new HashMap<>();
        input.put("version", version);
        // The answer is kept under configField and also handed to the listener.
        keep("/user/getListConfigField", input, "configField", listener);
    }

    @Override
    public void getCardSelfIntrolLabel() {
        // No listener: the labels are only kept, to be read later with getKept("selfIntrolLabel").
        keep("/user/getCardSelfIntrolLabel", null, "selfIntrolLabel", null);
    }

    @Override
    public void getSocialInterest() {
        keep("/user/getSocialInterest", null, "socialInterest", null);
    }

    /** Loads the user's certified cards into the table (when none are stored, or FORCE). */
    @Override
    public void getAuthCard(boolean force) {
        // Without force, the request is skipped once any non-deleted card of the user is stored.
        // If the table can't be reached the list is empty, so the request goes out, but its answer
        // can't be stored either.
        if (!force && !getMyAllAuthCardInfos().isEmpty()) {
            return;
        }
        Map<String, String> input = new HashMap<>();
        input.put("userId", SharedPreferencesUtil.getInstance().getUserId());
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<AuthCardInfo>>request("GET", DOMAIN,
                "/user/getAuthCard", input, null, new TypeToken<List<AuthCardInfo>>() {
                }.getType()), new ToonCallback<List<AuthCardInfo>>() {
            @Override
            public void onSuccess(MetaBean meta, List<AuthCardInfo> data) {
                // Only a code 0 answer with data is stored, and only while the table is reachable;
                // failures leave the table as it was.
                if (meta.getCode() == 0 && data != null && connect()) {
                    for (AuthCardInfo info : data) {
                        // Copying the id of the stored row with the same feed id makes
                        // insertOrReplace overwrite that row instead of adding a second one. A new
                        // feed id gets a null id and so a new row. Stored cards missing from the
                        // answer are kept.
                        AuthCardInfo old = find(info.getFeedId());
                        info.setId(old == null ? null : old.getId());
                        authDao.insertOrReplace(info);
                    }
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
    }

    @Override
    public AuthCardInfo getAllAuthCardInfo(String feedId) {
        // Null when the table is unreachable or holds no row for the feed id, including a null
        // feed id.
        return connect() ? find(feedId) : null;
    }

    /** The user's certified cards that are not deleted. */
    @Override
    public List<AuthCardInfo> getMyAllAuthCardInfos() {
        List<AuthCardInfo> list = new ArrayList<>();
        if (!connect()) {
            return list;
        }
        // Rows are filtered by the current user id from SharedPreferencesUtil, so cards of other
        // accounts stored on the device are not returned.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        for (AuthCardInfo info : authDao.queryBuilder().where(AuthCardInfoDao.Properties.UserId.eq(userId)).list()) {
            // A null isDel counts as not deleted; only the value 1 hides a row.
            if (info.getIsDel() == null || info.getIsDel() != 1) {
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public void openAgainCreateCard(Activity activity) {
        Intent intent = new Intent(activity, MCCreateCardActivity.class);
        intent.putExtra("enter_type", "1");
        activity.startActivity(intent);
    }

    @Override
    public void openCardBasicInfoNewActivity(Activity activity, TNPGetListCardResult card, int requestCode) {
        new OpenCardAssist().openCardBasicInfoNewActivity(activity, card, requestCode);
    }

    @Override
    public void openCardPreviewActivity(Context context, String feedId) {
        if (context instanceof Activity) {
            // The feed id is passed as both visitor and visited, so the card frame opens as seen
            // by its own card; a non-Activity context opens nothing.
            new FrameProvider().openFrame((Activity) context, feedId, feedId, "");
        }
    }

    @Override
    public void openNewCardSettingActivity(Activity activity, String feedId, TNPFeed feed) {
        Intent intent = new Intent(activity, com.syvero.toon.business.basicmodule.card.view.CardSettingNewActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        activity.startActivity(intent);
    }

    @Override
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        // Request code 0 makes CardScreenProvider start the exchange with startActivity, so no
        // result comes back.
        openRelationOfCard(activity, bean, 0);
    }

    @Override
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode) {
        new OpenCardAssist().openRelationOfCard(activity, bean, requestCode);
    }

    /** The discovery module's form (toon://cardProvider/openRelationOfCard): the other card is the bean's feed. */
    public void openRelationOfCard(Activity activity, com.syvero.toon.router.provider.card.RelationOfCardBean bean,
                                   int requestCode) {
        // A bean that is already this module's RelationOfCardBean is used as it is. Any other is
        // rebuilt from its feed id alone, with the other values null and entryType 0.
        openRelationOfCard(activity, bean instanceof RelationOfCardBean ? (RelationOfCardBean) bean
                : new RelationOfCardBean(null, bean.getFeedId(), 0, null, null), requestCode);
    }

    @Override
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        new OpenCardAssist().openSettingImage(activity, bean, requestCode);
    }

    /** The data kept under KEY (by a load such as getCardSelfIntrolLabel, or by putKept), or null. */
    public static String getKept(String key) {
        // Null when nothing has been kept under the key yet.
        return prefs().getString(key, null);
    }

    /** Keeps VALUE under KEY beside the loaded card settings. */
    public static void putKept(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to getKept right
        // away.
        prefs().edit().putString(key, value).apply();
    }

    /** Loads PATH and keeps its data (as the service answered) under KEY in the app's private storage. */
    private void keep(String path, Object input, final String key, final ToonModelListener<Object> listener) {
        // pair.first is the answer's meta and pair.second its data. The data is stored as text
        // before the listener runs, so the listener can already read it with getKept.
        ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, path, input).subscribe(pair -> {
            if (pair.first.getCode() == 0) {
                prefs().edit().putString(key, String.valueOf(pair.second)).apply();
                if (listener != null) {
                    listener.onSuccess(pair.first, pair.second);
                }
            } else if (listener != null) {
                // A non-zero code stores nothing, so the earlier kept value stays and the code is
                // passed on.
                listener.onFail(pair.first.getCode());
            }
        }, error -> {
            if (listener != null) {
                // A failed request reaches the listener as code -1.
                listener.onFail(-1);
            }
        });
    }

    /**
     * connectionToonDB is called on every use; a RuntimeException from it, or a missing authDao,
     * makes the table count as unreachable.
     */
    private boolean connect() {
        try {
            connectionToonDB();
            return authDao != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private AuthCardInfo find(String feedId) {
        if (feedId == null) {
            return null;
        }
        // limit(1) lets at most one row reach unique, which returns that row or null.
        return authDao.queryBuilder().where(AuthCardInfoDao.Properties.FeedId.eq(feedId)).limit(1).unique();
    }

    private static SharedPreferences prefs() {
        // Uses the application context, so the static helpers work without an Activity.
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> Observable<T> data(String kind, String path, Object input, Type type) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<T>request(kind, DOMAIN, path, input, null, type));
    }

    /**
     * A null listener drops the answer. A delivered answer with a non-zero code goes to onFail
     * with that code, so the listener sees service errors and request failures the same way.
     */
    private static <T> void call(String kind, String path, Object input, Type type, final ToonModelListener<T> listener) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<T>request(kind, DOMAIN, path, input, null, type),
                new ToonCallback<T>() {
                    @Override
                    public void onSuccess(MetaBean meta, T data) {
                        if (listener == null) {
                            return;
                        }
                        if (meta.getCode() == 0) {
                            listener.onSuccess(meta, data);
                        } else {
                            listener.onFail(meta.getCode());
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        if (listener != null) {
                            listener.onFail(code);
                        }
                    }
                });
    }
}
