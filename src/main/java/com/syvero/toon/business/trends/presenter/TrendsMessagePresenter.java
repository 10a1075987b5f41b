/*
 * Loads a card's trends messages through the model on an io thread and shows them on the main
 * thread, paging backwards by the oldest rss id each page reports. loadUnread starts the list,
 * with the unread messages when the count is positive. getHistoryList and getPullUpList then fetch
 * PAGE earlier messages each, starting from minRssId. Each page is enriched by model.getFeedInfos
 * before it is appended to items, and the view then receives a copy of everything gathered so far.
 * onDestroyPresenter cancels pending loads and drops the view, and every callback checks the view
 * for null.
 */
package com.syvero.toon.business.trends.presenter;

import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.model.TrendsMessageModel;
import com.syvero.toon.business.trends.model.TrendsPolicer;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The trends messages of a card ("feedId"): first its unread ones ("count" of them, which then count
 * as read), then on "more" the earlier ones page by page; a message opens the post it is about.
 */
public class TrendsMessagePresenter implements TrendsMessageContract.Presenter {

    /**
     * Size of every history page, and of the first page when nothing is unread.
     */
    public static final int PAGE = 20;

    private TrendsMessageContract.View view;
    private final TrendsMessageContract.Model model = new TrendsMessageModel();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Every item shown so far, in the order pages were appended; each update hands the view a
     * fresh copy, never this list itself.
     */
    private final List<TrendsMessageUnreadListItem> items = new ArrayList<>();
    private final String feedId;
    private final int unreadCount;
    /**
     * Oldest rss id of the last page received; it stays null until the first page has arrived, so
     * a history request made before then sends a null minRssId.
     */
    private String minRssId;

    public TrendsMessagePresenter(TrendsMessageContract.View view, String feedId, int unreadCount) {
        this.view = view;
        this.feedId = feedId;
        this.unreadCount = unreadCount;
    }

    /** Shows the unread messages (all messages when none are unread) and marks them read. */
    public void loadUnread() {
        // With unreadCount 5 the request asks for 5 unread messages; with 0 it asks the full list
        // for its first PAGE (20) messages, and neither request has a minRssId.
        TrendsMessageUnreadListInput input = input(null, unreadCount > 0 ? unreadCount : PAGE);
        load(unreadCount > 0 ? model.getUnreadMessageList(input) : model.getMessageList(input));
        // The card's unread counter is cleared as soon as the request is started, not when it
        // succeeds, so a failed load still leaves the messages counted as read.
        TrendsPolicer.getInstance().setMsgNumToZeroByFeedId(feedId);
    }

    @Override
    public void getHistoryList() {
        // minRssId only moves once a page has been fully loaded in onSuccess, so each call pages
        // back from the last page that actually arrived.
        load(model.getMessageList(input(minRssId, PAGE)));
    }

    @Override
    public void getPullUpList() {
        // Pull-up uses the same backward paging as history.
        getHistoryList();
    }

    private TrendsMessageUnreadListInput input(String before, int count) {
        TrendsMessageUnreadListInput input = new TrendsMessageUnreadListInput();
        input.setFeedId(feedId);
        input.setCount(count);
        input.setMinRssId(before);
        return input;
    }

    /**
     * Every load is kept in subscriptions so that onDestroyPresenter can cancel them all at once.
     */
    private void load(Observable<TrendsMessageUnreadBean> call) {
        subscriptions.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendsMessageUnreadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showToast("消息加载失败");
                        }
                    }

                    @Override
                    public void onNext(final TrendsMessageUnreadBean bean) {
                        // A null page or list is ignored without a toast, and the list stays as it
                        // was.
                        if (bean == null || bean.getList() == null || view == null) {
                            return;
                        }
                        // Only the enriched result of getFeedInfos is shown; when the lookup
                        // fails, onFail is empty, so the page is dropped and the user is not told.
                        model.getFeedInfos(bean.getList(), new ModelListener<List<TrendsMessageUnreadListItem>>() {
                            @Override
                            public void onSuccess(List<TrendsMessageUnreadListItem> result) {
                                // The view may be gone by the time the feed lookup answers,
                                // because this callback is not held in subscriptions.
                                if (view == null) {
                                    return;
                                }
                                items.addAll(result);
                                // Advanced only here, after a page has fully loaded, so a page
                                // that failed is requested again by the next history call.
                                minRssId = bean.getMinRssId();
                                view.updateList(new ArrayList<>(items), minRssId);
                                // The "more" control is shown only when the page brought items; an
                                // empty page leaves it as it was.
                                if (result.size() > 0) {
                                    view.showMoreView();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorStr) {
                            }
                        });
                    }
                }));
    }

    @Override
    public void openLinkBody(TrendsMessageUnreadListItem item) {
        // Needs the view, so it must not be called after onDestroyPresenter has cleared it.
        TrendsProvider.openLinkBodyActivity(view.getActivity(), feedId, item.getTrendsId(), item.getSendFeedId(), 0);
    }

    @Override
    public void toRichDetail(TrendsMessageUnreadListItem item) {
        TrendsAssist.openRichDetailActivity(view.getActivity(), item.getRssId(), feedId, 0, 0);
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing first stops pending Rx deliveries; clearing the view afterwards silences
        // the feed-info callbacks that outlive the subscriptions.
        subscriptions.unsubscribe();
        view = null;
    }
}
