/*
 * The three list calls send the same input as a GET request to different paths and parse each
 * reply with Gson into a TrendsMessageUnreadBean. getFeedInfos works separately: it collects the
 * distinct sender ids from a page of items, asks the feed provider for those cards, and attaches
 * each matching card to its item before handing the same list back. The listener always gets
 * onSuccess, even when there is nothing to look up, no provider is available, or the lookup fails,
 * so items may come back without a card.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The messages about a card's posts (comments and likes of others) from the trends service: the
 * unread ones, all of them page by page, or only those newer than the last seen; and the cards of
 * their senders from the feed module.
 */
public class TrendsMessageModel implements TrendsMessageContract.Model {

    public static final String UNREAD_LIST = "/user/getUnreadMessageList";
    public static final String MESSAGE_LIST = "/user/getMessageList";
    public static final String NEW_UNREAD_LIST = "/user/getNewUnreadMessageList";

    /**
     * This is the common pipeline of the three list calls. A null reply body gives a null bean,
     * which is still passed with the meta to TrendsModelUtil.toObservable.
     */
    private static Observable<TrendsMessageUnreadBean> get(String path, TrendsMessageUnreadListInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, path, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TrendsMessageUnreadBean>>() {
                    @Override
                    public Observable<TrendsMessageUnreadBean> call(Pair<MetaBean, Object> data) {
                        TrendsMessageUnreadBean bean = data.second == null ? null
                                : new Gson().fromJson(data.second.toString(), TrendsMessageUnreadBean.class);
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, TrendsMessageUnreadBean>(data.first, bean));
                    }
                });
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput input) {
        return get(UNREAD_LIST, input);
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput input) {
        return get(MESSAGE_LIST, input);
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getNewUnreadMessageList(TrendsMessageUnreadListInput input) {
        return get(NEW_UNREAD_LIST, input);
    }

    @Override
    public void getFeedInfos(final List<TrendsMessageUnreadListItem> data, final ModelListener<List<TrendsMessageUnreadListItem>> listener) {
        // Ids are kept in first-seen order, with duplicates and nulls skipped; for example, items
        // from senders [A, B, A, null] give ids [A, B].
        List<String> ids = new ArrayList<>();
        for (TrendsMessageUnreadListItem item : data) {
            if (item.getSendFeedId() != null && !ids.contains(item.getSendFeedId())) {
                ids.add(item.getSendFeedId());
            }
        }
        // The provider is looked up at call time and can be null.
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // Returns the untouched list at once, so the caller never waits on the feed module when
        // there is nothing to ask or no provider to ask.
        if (ids.isEmpty() || provider == null) {
            listener.onSuccess(data);
            return;
        }
        provider.obtainFeedList(ids, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                // A nested loop over items and feeds: every item whose sender matches gets the
                // same TNPFeed, and a later matching feed overwrites an earlier one.
                for (TrendsMessageUnreadListItem item : data) {
                    for (TNPFeed feed : feeds) {
                        if (feed.getFeedId() != null && feed.getFeedId().equals(item.getSendFeedId())) {
                            item.setFeed(feed);
                        }
                    }
                }
                listener.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // The failure is not passed on; the caller receives the list as it was, only
                // without cards.
                listener.onSuccess(data);
            }
        });
    }
}
