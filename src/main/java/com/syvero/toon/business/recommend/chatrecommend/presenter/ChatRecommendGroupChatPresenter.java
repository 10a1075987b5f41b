/*
 * Fetches the user's group chats over RxJava, caches them, and filters that cache locally on each
 * change of the search text, so typing never triggers a request. The static groupChats, search and
 * pick helpers are shared with ChatRecommendMoreSearchResultPresenter, so the two screens fetch,
 * match and return a chat the same way. init must run before a click, because pick returns the
 * chatType, myFeedId and talker it stored. onDestroyPresenter cancels the request and clears view;
 * the load callbacks check for a null view.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendGroupChatContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the user's group chats (for one card, or all when the card is empty) from the group chat
 * service, filters them by name, and hands the one picked back to the screen that asked for it
 * (RESULT_OK with "groupChatId", "groupChatName", "chatType", "talker", "myFeedId").
 */
public class ChatRecommendGroupChatPresenter implements ChatRecommendGroupChatContract.Presenter {

    public static final String DOMAIN = "api.groupchat.example";
    public static final String GROUP_CHAT_LIST = "/user/getGroupChatListByFeedId";

    private ChatRecommendGroupChatContract.View view;
    /**
     * Last loaded chats; search results and the "show all" list are built from this cache.
     */
    private final List<ChatRecommendFeedGroupChat> all = new ArrayList<>();
    /**
     * The running request, kept so a newer load or destroy can cancel it.
     */
    private Subscription loading;
    private int chatType;
    private String myFeedId;
    private String talker;

    public ChatRecommendGroupChatPresenter(ChatRecommendGroupChatContract.View view) {
        this.view = view;
    }

    /** The group chats of the card feedId (all of the user's when empty). */
    public static Observable<List<ChatRecommendFeedGroupChat>> groupChats(String feedId) {
        Map<String, String> input = new HashMap<>();
        // A null card is sent as empty, which asks the service for the chats of all the user's
        // cards.
        input.put("feedId", feedId == null ? "" : feedId);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, GROUP_CHAT_LIST, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<ChatRecommendFeedGroupChat>>>() {
                    @Override
                    public Observable<List<ChatRecommendFeedGroupChat>> call(Pair<MetaBean, Object> data) {
                        // A null body becomes an empty list. Otherwise the body's toString is
                        // parsed as a JSON array of chats.
                        List<ChatRecommendFeedGroupChat> list = data.second == null ? new ArrayList<ChatRecommendFeedGroupChat>()
                                : new Gson().<List<ChatRecommendFeedGroupChat>>fromJson(data.second.toString(),
                                new TypeToken<List<ChatRecommendFeedGroupChat>>() {
                                }.getType());
                        // Pairs the meta with the parsed list for TrendsModelUtil.toObservable,
                        // whose Observable of lists is what subscribers receive.
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, List<ChatRecommendFeedGroupChat>>(data.first, list));
                    }
                });
    }

    /** The group chats whose name holds the key word, as search hits. */
    public static List<ChatRecommendSearchBean> search(List<ChatRecommendFeedGroupChat> chats, String keyword) {
        List<ChatRecommendSearchBean> hits = new ArrayList<>();
        for (ChatRecommendFeedGroupChat chat : chats) {
            // Plain contains, so matching is case-sensitive: "Book Club" matches "Club" but not
            // "club". Chats with a null name are skipped, and an empty keyword matches every named
            // chat.
            if (chat.getGroupChatName() != null && chat.getGroupChatName().contains(keyword)) {
                // The chat's name is the row's title and the chat itself is the attached object,
                // which a click reads back.
                hits.add(new ChatRecommendSearchBean(chat.getGroupChatName(), chat));
            }
        }
        return hits;
    }

    /** Hands the group chat picked back to the asking screen and closes. */
    public static void pick(Activity activity, ChatRecommendFeedGroupChat chat, int chatType, String myFeedId, String talker) {
        Intent data = new Intent();
        data.putExtra("groupChatId", chat.getGroupChatId());
        data.putExtra("groupChatName", chat.getGroupChatName());
        data.putExtra("chatType", chatType);
        data.putExtra("talker", talker);
        // Prefers the card stored on the chat and falls back to the card the picker was opened
        // with when that is empty.
        data.putExtra("myFeedId", TextUtils.isEmpty(chat.getMyFeedId()) ? myFeedId : chat.getMyFeedId());
        // The result must be set before finish so the asking screen receives it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.chatType = chatType;
        this.myFeedId = myFeedId;
        this.talker = talker;
        // With no card given, the view shows the card chooser so the user can pick one.
        view.showChoiceView(TextUtils.isEmpty(myFeedId));
    }

    @Override
    public void loadData(String feedId) {
        // Cancels the previous request, so a slow old response cannot overwrite the list for the
        // newly chosen card.
        if (loading != null) {
            loading.unsubscribe();
        }
        view.resetView();
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // view can be touched.
        loading = groupChats(feedId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatRecommendFeedGroupChat>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // view is null after onDestroyPresenter, so late callbacks must not reach
                        // it.
                        if (view != null) {
                            view.showEmptyView(true);
                        }
                    }

                    @Override
                    public void onNext(List<ChatRecommendFeedGroupChat> chats) {
                        if (view == null) {
                            return;
                        }
                        // Replaces the cache rather than appending, so switching cards never mixes
                        // their chats.
                        all.clear();
                        all.addAll(chats);
                        if (all.isEmpty()) {
                            view.showEmptyView(true);
                        } else {
                            // Hands the view a copy, so the view cannot change the cache that
                            // searches run on.
                            view.showAllData(new ArrayList<>(all));
                        }
                    }
                });
    }

    @Override
    public void setAddTextChangedListener(String keyword, String feedId) {
        if (TextUtils.isEmpty(keyword)) {
            view.showAllData(new ArrayList<>(all));
        } else {
            // Filters the cached chats only; no request is made while the user types.
            view.showSearchResultData(search(all, keyword), keyword);
        }
    }

    @Override
    public void setOnItemClick(Object item, int position) {
        if (item instanceof ChatRecommendFeedGroupChat) {
            // Requires the view's context to be an Activity, because the result is set on it.
            pick((Activity) view.getContext(), (ChatRecommendFeedGroupChat) item, chatType, myFeedId, talker);
        }
    }

    @Override
    public void finishPage(String feedId) {
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the load and drops the view so no callback reaches a destroyed screen.
        if (loading != null) {
            loading.unsubscribe();
        }
        view = null;
    }
}
