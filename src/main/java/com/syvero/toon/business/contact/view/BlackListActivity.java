/*
 * Screen listing the blocked cards. initDataFromFront reads the card's feed id,
 * onCreateContentView builds the list and its empty view, and initDataForActivity asks the contact
 * service for the user's switch relations, keeps those of this card and passes them to show. show
 * fetches the feeds of the listed cards and turns each matching feed into a relation row for
 * BlackListAdapter, or keeps the bare relation when no feed matches. onDestroy ends the service
 * query and clears mList.
 */
package com.syvero.toon.business.contact.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.adapter.BlackListAdapter;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The blacklist of a card (toon://contact/blackList, extra "feedId"; all the user's cards when empty): the cards
 * it put on the user's blacklist (the contact service's switches), with their feeds, in BlackListAdapter.
 */
public class BlackListActivity extends BaseTitleActivity {

    /**
     * The card whose list is shown; when it is empty or missing, every relation of the user is
     * shown.
     */
    private String mFeedId;
    private RecyclerView mList;
    private View mEmpty;
    private Subscription mSubscription;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFeedId = getIntent().getStringExtra("feedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.black_list)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_black_list, null);
        mList = (RecyclerView) view.findViewById(R.id.rv_black_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mEmpty = view.findViewById(R.id.tv_black_list_empty);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        TNPSetSwitchInput input = new TNPSetSwitchInput();
        // The query goes by user id, so the reply covers all of the user's cards and the filter
        // below narrows it.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        mSubscription = new ContactNetworkModel().querySwitchInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(switches -> {
                    List<TNPFeedRelation> mine = new ArrayList<>();
                    // A null list from the service is treated as empty.
                    for (TNPFeedRelation r : switches.getList() == null ? new ArrayList<TNPFeedRelation>() : switches.getList()) {
                        // Relations are kept by their active feed id: with mFeedId c1, a relation
                        // whose active feed id is c2 is left out.
                        if (TextUtils.isEmpty(mFeedId) || mFeedId.equals(r.getActiveFeedId())) {
                            mine.add(r);
                        }
                    }
                    show(mine);
                }, e -> show(new ArrayList<TNPFeedRelation>()));
    }

    /** Shows the RELATIONS with their cards' feeds (as the feed service keeps them). */
    private void show(final List<TNPFeedRelation> relations) {
        // The empty state is decided before the feed lookup, so an empty list sends no feed
        // request.
        mEmpty.setVisibility(relations.isEmpty() ? View.VISIBLE : View.GONE);
        if (relations.isEmpty()) {
            return;
        }
        List<String> feedIds = new ArrayList<>();
        for (TNPFeedRelation r : relations) {
            feedIds.add(r.getFeedId());
        }
        FeedProvider.getInstance().obtainFeeds(feedIds, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeed> feeds) {
                List<TNPFeed> rows = new ArrayList<>();
                Gson gson = new Gson();
                for (TNPFeedRelation r : relations) {
                    TNPFeedRelation row = r;
                    for (TNPFeed feed : feeds == null ? new ArrayList<TNPFeed>() : feeds) {
                        if (TextUtils.equals(feed.getFeedId(), r.getFeedId())) {
                            // Gson copies the feed's fields into a new relation by their JSON
                            // names, so the row shows the feed's data; the relation's active feed
                            // id is then put back. If two feeds share the id, the later one wins.
                            row = gson.fromJson(gson.toJsonTree(feed), TNPFeedRelation.class);
                            row.setActiveFeedId(r.getActiveFeedId());
                        }
                    }
                    // A relation with no matching feed is added unchanged, so every relation gets
                    // a row.
                    rows.add(row);
                }
                // mList is null after onDestroy, so an answer that arrives later sets no adapter.
                if (mList != null) {
                    mList.setAdapter(new BlackListAdapter(BlackListActivity.this, rows));
                }
            }

            @Override
            public void onFail(int code) {
                // A failed lookup reuses onSuccess with no feeds, so the relations are still
                // listed without their feed data.
                onSuccess(null, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Ending the query keeps its callback from calling show after the screen is gone.
            mSubscription.unsubscribe();
        }
        mList = null;
        super.onDestroy();
    }
}
