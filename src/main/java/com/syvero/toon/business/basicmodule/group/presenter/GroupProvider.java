/*
 * Turns each group-service operation into a request through ToonServiceRxWrapper on
 * TNPGroupService.domain. Most operations go through post(), a JSON POST passed through
 * ToonServiceRxWrapper.data, with the answer parsed as the given type. The member count is offered
 * both as TNPGroupService's Observable and as a listener version that turns non-zero codes into
 * failures. Group categories are fetched as a raw string and kept in a private SharedPreferences
 * file, which keptGroupClassifyCategory reads back. removeGroupErrorData prunes FeedGroupProvider
 * down to the user's current cards.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.syvero.toon.common.utils.AppContextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The group service (api.group.example) as other modules reach it.
 */
public class GroupProvider implements IGroupProvider {

    /**
     * Shared by obtainGroupClassifyCategory, which writes the "categories" key, and
     * keptGroupClassifyCategory, which reads it.
     */
    private static final String PREFS = "group_category";

    @Override
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        return post("/user/applyJoinGroup", input, TNPGroupAcceptJoinOutputForm.class);
    }

    /** Creates a group by the card cardFeedId named title, of the category categoryName; answers the group's feed. */
    @Override
    public Observable<TNPFeed> createGroup(Map<String, String> input) {
        // The map is sent unchanged as the JSON body, and the answer is parsed straight into a
        // TNPFeed.
        return post("/user/createGroup", input, TNPFeed.class);
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        return TNPGroupService.getGroupMemberCount(input);
    }

    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput input, final ToonModelListener<TNPGetGroupMemberCountOutput> listener) {
        // Subscribed here, so the request runs as soon as this method is called, and its outcome
        // reaches the ToonCallback below.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPGetGroupMemberCountOutput>request("POST_JSON",
                TNPGroupService.domain, "/user/getGroupMemberCount", input, null, TNPGetGroupMemberCountOutput.class),
                new ToonCallback<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onSuccess(MetaBean meta, TNPGetGroupMemberCountOutput data) {
                        // A null listener is allowed: the request still runs, and its answer is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        // A non-zero meta code counts as failure even though the reply arrived, so
                        // the listener then gets only that code and not the data.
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

    @Override
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        return post("/user/getListGroup", input, TNPGroupOutput.class);
    }

    @Override
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput input) {
        return post("/user/quitJoinGroup", input, Object.class);
    }

    @Override
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm input) {
        return post("/user/updateGroup", input, TNPCreateGroupOutputForm.class);
    }

    /** The categories obtainGroupClassifyCategory kept (a JSON list of {categoryName}); none before it fetched them. */
    public static List<TNPSubscribeCategory> keptGroupClassifyCategory() {
        String json = AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("categories", null);
        List<TNPSubscribeCategory> list = null;
        // A missing or empty value, or JSON that fails to parse, yields a new empty list, never
        // null.
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<TNPSubscribeCategory>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<TNPSubscribeCategory>();
    }

    /** Loads the group categories and keeps them (as the service answered) in the app's private storage. */
    @Override
    public void obtainGroupClassifyCategory() {
        // The string request answers a pair of meta and raw body.
        ToonServiceRxWrapper.getInstance().addGetStringRequest(TNPGroupService.domain, "/user/getGroupCategory", null)
                .subscribe(pair -> {
                    // Only answers with code 0 are kept, and each one replaces the list stored
                    // before.
                    if (pair.first.getCode() == 0) {
                        AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString("categories", String.valueOf(pair.second)).apply();
                    }
                }, error -> {
                });
    }

    /** Drops the stored groups whose card is no longer the user's. */
    @Override
    public void removeGroupErrorData() {
        // An empty card list drops every stored group, since no card id is then contained in it.
        FeedGroupProvider.getInstance().deleteGroupsNotOfCards(FeedCardProvider.getInstance().getAllMyCardFeedIds());
    }

    /**
     * Taking a reflective Type instead of a Class lets the answer be parsed into any type, while T
     * comes from the Observable the caller expects.
     */
    private static <T> Observable<T> post(String path, Object input, Type type) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<T>request("POST_JSON",
                TNPGroupService.domain, path, input, null, type));
    }
}
