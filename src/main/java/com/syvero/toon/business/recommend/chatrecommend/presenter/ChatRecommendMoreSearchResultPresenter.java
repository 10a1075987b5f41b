/*
 * Fetches the group chats of the card given in init and shows those whose name holds the search
 * key. It uses the same request and name matching as the group chat picker. A click returns the
 * chosen chat through the picker's shared pick method, so the caller gets the same result extras
 * from both screens.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;

import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendMoreSearchResultContract;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All group chats of the user's card whose name holds the search key; picking one hands it back like
 * the group chat picker does.
 */
public class ChatRecommendMoreSearchResultPresenter implements ChatRecommendMoreSearchResultContract.Presenter {

    private ChatRecommendMoreSearchResultContract.View view;
    private Subscription loading;
    private int chatType;
    private String myFeedId;
    private String talker;

    public ChatRecommendMoreSearchResultPresenter(ChatRecommendMoreSearchResultContract.View view) {
        this.view = view;
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.chatType = chatType;
        this.myFeedId = myFeedId;
        this.talker = talker;
    }

    @Override
    public void loadData(String dataType, final String searchKey) {
        // Uses the myFeedId stored by init, so init must be called before loadData.
        loading = ChatRecommendGroupChatPresenter.groupChats(myFeedId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatRecommendFeedGroupChat>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ChatRecommendFeedGroupChat> chats) {
                        if (view != null) {
                            // A null key is searched as empty, which matches every chat with a
                            // name; the key itself is still passed on for marking.
                            view.showAllData(ChatRecommendGroupChatPresenter.search(chats, searchKey == null ? "" : searchKey), searchKey);
                        }
                    }
                });
    }

    @Override
    public void setOnItemClick(ChatRecommendSearchResultAdapter adapter, int position) {
        // Assumes every adapter item is a ChatRecommendSearchBean and reads the chat stored in it.
        Object hit = ((ChatRecommendSearchBean) adapter.getItem(position)).getObject();
        if (hit instanceof ChatRecommendFeedGroupChat) {
            // The cast requires the view's context to be an Activity, which is the screen that
            // gets the result.
            ChatRecommendGroupChatPresenter.pick((Activity) view.getContext(), (ChatRecommendFeedGroupChat) hit, chatType, myFeedId, talker);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the request and drops the view so late results are ignored.
        if (loading != null) {
            loading.unsubscribe();
        }
        view = null;
    }
}
