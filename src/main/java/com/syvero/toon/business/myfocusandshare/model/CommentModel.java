/*
 * Fetches a page of a post's comments, then fills each comment with the cards it names.
 * getDataList always emits a list, never null. Both fill calls gather the list's distinct ids, ask
 * IFeedProvider for them in one call, and set the cards on the caller's own comment objects; they
 * differ only in which id they read and which field they set.
 */
package com.syvero.toon.business.myfocusandshare.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.CommentResult;
import com.syvero.toon.business.myfocusandshare.contract.CommentContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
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
 * The comments of a post from the trends service, and the cards of their authors and of the cards
 * they answer, from the feed module.
 */
public class CommentModel implements CommentContract.Model {

    public static final String COMMENT_LIST = "/user/queryCommentListByRssId";

    @Override
    public Observable<List<CommentItemBean>> getDataList(CommentInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(TrendsConfig.DOMAIN, COMMENT_LIST, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<CommentItemBean>>>() {
                    @Override
                    public Observable<List<CommentItemBean>> call(Pair<MetaBean, Object> data) {
                        // The payload arrives as an Object and is re-read as JSON through
                        // toString; a null payload skips parsing and counts as no comments.
                        CommentResult result = data.second == null ? null
                                : new Gson().fromJson(data.second.toString(), CommentResult.class);
                        // A missing result and a missing list both become an empty list, so
                        // subscribers never get null.
                        List<CommentItemBean> list = result == null || result.getCommentList() == null
                                ? new ArrayList<CommentItemBean>() : result.getCommentList();
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, List<CommentItemBean>>(data.first, list));
                    }
                });
    }

    @Override
    public void getFeedInfos(final List<CommentItemBean> comments, final ModelListener<List<CommentItemBean>> listener) {
        fill(comments, false, listener);
    }

    @Override
    public void getToFeedInfos(final List<CommentItemBean> comments, final ModelListener<List<CommentItemBean>> listener) {
        fill(comments, true, listener);
    }

    /** Looks up the author's (or, with to, the answered) card of each comment and sets it on the comment. */
    private void fill(final List<CommentItemBean> comments, final boolean to, final ModelListener<List<CommentItemBean>> listener) {
        // Collects each id once and skips null and empty ones; for example, feedIds A, A, null, B
        // give the request [A, B].
        List<String> ids = new ArrayList<>();
        for (CommentItemBean c : comments) {
            String id = to ? c.getToFeedId() : c.getFeedId();
            if (id != null && !id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // With no ids the list comes back unchanged as a success, even when no provider exists;
        // only a needed lookup without a provider fails, with code -1.
        if (ids.isEmpty() || provider == null) {
            if (ids.isEmpty()) {
                listener.onSuccess(comments);
            } else {
                listener.onFail(-1, "no feed provider");
            }
            return;
        }
        provider.obtainFeedList(ids, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                // Checks every comment against every returned card, so several comments by one
                // card all get the same TNPFeed object; a comment whose id matched no card keeps
                // its old value.
                for (CommentItemBean c : comments) {
                    for (TNPFeed feed : feeds) {
                        if (feed.getFeedId() != null && feed.getFeedId().equals(to ? c.getToFeedId() : c.getFeedId())) {
                            if (to) {
                                c.setToFeed(feed);
                            } else {
                                c.setFeed(feed);
                            }
                        }
                    }
                }
                // Reports success even when some ids had no card; the list passed back is the
                // caller's own, changed in place.
                listener.onSuccess(comments);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // A failed lookup leaves every comment untouched and passes the provider's code
                // and text on unchanged.
                listener.onFail(errorCode, errorStr);
            }
        });
    }
}
