/*
 * Contact list variant that loads up to 30 recent contacts from the database on an io thread,
 * builds or refreshes the letter adapter, and wires item clicks and long presses. When mType is 10
 * both the search header and long-press handling are turned off. Tapping a recent friend opens a
 * single chat through the chat provider, and an activity result closes the screen with the
 * returned feed.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.business.contact.model.ContactRecentDBModel;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.provider.IChatProvider;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MCContactListPresenter extends ContactListPresenter {
    /**
     * Upper bound passed to getContactRecent, so at most 30 recent contacts are shown.
     */
    private int maxNum=30;
    public MCContactListPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected void loadRecentContact() {
        final IContactRecentDBModel model = new ContactRecentDBModel();
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // Emits one list and unsubscribes without onCompleted; errors reach the empty
                // handler, so a failed query leaves the shown list unchanged.
                subscriber.onNext(model.getContactRecent(maxNum));
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feeds) {
                        showListData(feeds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void setContactLetterAdapter() {
        // The first call creates the adapter and attaches it to the view; later calls reuse it and
        // only swap in the new data list.
        if (null == mAdapter) {
            mAdapter = new ContactLetterAdapter(mContext, mDataList);
            mAdapter.setChangeBackground(true);
            // Type 10 hides the search header here and also skips long-press handling in
            // setAdapterListener.
            if (mType == 10) {
                mAdapter.setHeaderVisible(false);//不显示搜索头
            }
            mView.setListAdapter(mAdapter);
        } else {
            //setSearchHighLight 清除上次数据之前，先取消高亮
            mAdapter.setSearchHighLight(false);
            mAdapter.replaceList(mDataList);
        }
    }

    @Override
    protected void setAdapterListener() {

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //NBSEventTraceEngine startEnterHook
                NBSEventTraceEngine.onItemClickEnter(view,position,this);
                setSelectedListItem(parent,position);
                //NBSEventTraceEngine endExitHook
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        if (mType != 10) {
            mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // mPosition remembers the pressed row for the follow-up action on it;
                    // returning true consumes the long press so no normal item click follows.
                    if (null != mView&& null != mAdapter.getList().get(position)) {
                        mPosition = position;
                        mView.onItemLongClick((TNPFeed) mAdapter.getList().get(position), position, view);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void openRecentFriend(TNPFeed obj) {
        if(obj instanceof ContactFeed) {
            ContactFeed contactFeed = (ContactFeed) obj;
            // Both the own card id and the friend id are required; if either is empty no chat is
            // opened.
            if (TextUtils.isEmpty(contactFeed.getMyFeedId()) || TextUtils.isEmpty(contactFeed.getFeedId())) {
                return;
            }
            IChatProvider provider = PublicProviderUtils.getProvider(IChatProvider.class);
            if (provider != null) {
                // The view's context is cast to Activity, so this presenter must be attached to a
                // view hosted by an activity.
                provider.openChatSingle((Activity) mView.getContext(), contactFeed.getMyFeedId(), contactFeed.getFeedId());
            }
        }
    }

    @Override
    protected void checkRequestCode(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked; the result intent is expected to carry a
        // TNPFeed under CONTACT_FEED, which is handed to closeActivity.
        TNPFeed feed = (TNPFeed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
        mView.closeActivity(feed);
    }
}
