/*
 * Lists a card's groups: FeedGroupProvider is read on an IO thread and the result is shown on the
 * main thread, as a count with the items or as the empty state. mFeedId holds the card last
 * loaded, and the refresh receiver, the create, search and vicinity openers and the tap handler
 * all act on it. An empty or "-1" card means all of the user's cards. onDestroyPresenter clears
 * mView, so a late load callback does nothing.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.adapter.ContactSearchAdapter_new;
import com.syvero.toon.business.contact.contract.ContactGroupContract;
import com.syvero.toon.business.contact.view.ContactListSearchActivity;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.jump.RouterEngine;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The groups of a card (all cards when the card is empty or "-1"): loads them from the kept groups
 * (FeedGroupProvider) in name order, opens a group's frame, and reloads when the groups change
 * (action "broadcast_refresh_group").
 */
public class ContactGroupPresenter implements ContactGroupContract.Presenter {

    public static final String ACTION_REFRESH = "broadcast_refresh_group";

    private ContactGroupContract.View mView;
    private String mFeedId;
    private BroadcastReceiver receiver;

    public ContactGroupPresenter(ContactGroupContract.View view, String feedId) {
        this.mView = view;
        this.mFeedId = feedId;
    }

    @Override
    public void setRegisterReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads with whatever card loadGroupData last stored, starting from the
                // constructor's card.
                loadGroupData(mFeedId);
            }
        };
        // Registered on the view's context and later unregistered through the view in
        // onDestroyPresenter, which only does so while both the view and this receiver are still
        // set.
        mView.getContext().registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));
    }

    @Override
    public void loadGroupData(String feedId) {
        // Stored before the view check, so later refreshes and openers use this card even when no
        // view is left to show it.
        mFeedId = feedId;
        if (mView == null) {
            return;
        }
        // The empty id and "-1" both become null, the value passed to the provider for all cards.
        final String card = TextUtils.isEmpty(feedId) || "-1".equals(feedId) ? null : feedId;
        // Read off the main thread and answered on it, once the view has made its list.
        Observable.fromCallable(new Callable<List<TNPFeed>>() {
            @Override
            public List<TNPFeed> call() {
                return FeedGroupProvider.getInstance().getMyGroupBySearchAsc(card, null, null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> groups) {
                        if (mView == null) {
                            return;
                        }
                        if (groups.isEmpty()) {
                            mView.showEmptyData();
                        } else {
                            // The groups are copied into a new List<Object> because the view takes
                            // a list of Object, not of TNPFeed; the count is passed beside it.
                            mView.showGroupListData(groups.size(), new ArrayList<Object>(groups));
                        }
                    }
                });
    }

    /** Opens creating a group by the card (toon://group/create). */
    @Override
    public void createGroup() {
        RouterEngine.getInstance().openUri(mView.getContext(), "toon://group/create?feedId=" + Uri.encode(mFeedId), true);
    }

    @Override
    public void openCommContactSearchView() {
        openListSearchActivity(mFeedId, 0);
    }

    @Override
    public void openListSearchActivity(String feedId, int type) {
        Intent intent = new Intent(mView.getContext(), ContactListSearchActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", type);
        intent.putExtra(CommonConfig.ENTER_TYPE, 0);
        mView.getContext().startActivity(intent);
    }

    /** Opens the frame of the group tapped, seen by the card (or the user's card related to it). */
    @Override
    public void openListViewItem(ContactSearchAdapter_new adapter, int position) {
        Object item = adapter.getItem(position);
        // Rows that are not groups are ignored, and so is a view context that is not an Activity,
        // since the frame opener needs one.
        if (!(item instanceof TNPFeed) || !(mView.getContext() instanceof Activity)) {
            return;
        }
        String group = ((TNPFeed) item).getFeedId();
        // With no single card, the user's card related to the group is the visitor. For example,
        // on "-1" a tap on group G opens G's frame as BasicProvider.getMyRelationFeedId(G); on
        // card C it opens as C.
        String visitor = TextUtils.isEmpty(mFeedId) || "-1".equals(mFeedId)
                ? BasicProvider.getInstance().getMyRelationFeedId(group) : mFeedId;
        new FrameProvider().openFrame((Activity) mView.getContext(), visitor, group, "");
    }

    /** Opens the groups nearby that match the user's interests (toon://group/vicinity). */
    @Override
    public void openVicinityInterest() {
        RouterEngine.getInstance().openUri(mView.getContext(), "toon://group/vicinity?feedId=" + Uri.encode(mFeedId), true);
    }

    @Override
    public void onDestroyPresenter() {
        // Unregisters only when setRegisterReceiver ran and the view is still set; both references
        // are then dropped.
        if (mView != null && receiver != null) {
            mView.setUnregisterReceiver(receiver);
        }
        mView = null;
        receiver = null;
    }
}
