/*
 * Shows the user's own cards in a horizontal list and tracks which one is selected. loadFeed
 * gathers cards of type "1" and then of type "0" from FeedCardProvider into feeds, and CardAdapter
 * renders that list. Until the user taps a card, the selection is implied by defaultFeedId, or by
 * the first card when no id is set. After a tap, the adapter's current_position decides.
 * getSelectedFeed and getView each apply this rule separately, so a change to one must be made in
 * the other too.
 */
package com.syvero.toon.business.interact.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardSelectView extends FrameLayout implements AdapterView.OnItemClickListener {
    private List<TNPFeed> feeds;
    private HorizontalListView listView;
    private CardAdapter adapter;

    private ICardSelectViewBack selectedBack;
    /**
     * The card to treat as selected before any tap. When it is empty or null, the first card is
     * used.
     */
    private String defaultFeedId;

    public void setSelectedBack(ICardSelectViewBack back) {
        selectedBack = back;
    }

    public CardSelectView(@NonNull Context context) {
        super(context);
        // initView must come before loadFeed, because loadFeed notifies the adapter that initView
        // creates.
        initView();
        loadFeed();
    }

    public CardSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        loadFeed();
    }

    /**
     * Does not refresh the list. The new id is used at the next getView or getSelectedFeed call,
     * and only while no card has been tapped.
     */
    public void setDefaultSelectedFeedId(String feedId) {
        defaultFeedId = feedId;
    }

    private void loadFeed() {
        List<TNPFeed> feedList = new ArrayList<TNPFeed>();
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        // Cards of type "1" are added before those of type "0", so when no default is set, a type
        // "1" card comes first and is the implied selection.
        if (STAFF != null) {
            feedList.addAll(STAFF);
        }
        if (PERSON != null) {
            feedList.addAll(PERSON);
        }
        feeds = feedList;
        adapter.notifyDataSetChanged();
        // When loadFeed runs from a constructor, selectedBack has not been set yet, so no callback
        // fires at that point.
        if (selectedBack != null && feedList != null && feedList.size() > 0) {
            selectedBack.select(feedList.get(0));
        }
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_card_select, this);
        listView = (HorizontalListView) view.findViewById(R.id.rcy_card);
        adapter = new CardAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    public TNPFeed getSelectedFeed() {
        // feeds is assigned in the constructor, so this returns null only if loadFeed has not run
        // or the user has no cards.
        if (feeds == null || feeds.isEmpty()) return null;
        // nothing clicked yet: fall back to the default feed id, or the first card
        if (adapter.getCurrentPosition() == -1) {
            // When defaultFeedId matches no card, the first card is returned. getView shows no tag
            // in that case.
            if (TextUtils.isEmpty(defaultFeedId)) {
                return feeds.get(0);
            } else {
                for (TNPFeed feed : feeds) {
                    if (feed.getFeedId().equals(defaultFeedId)) {
                        return feed;
                    }
                }
                return feeds.get(0);
            }
        }
        return feeds.get(adapter.getCurrentPosition());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Once a card is tapped, current_position stays at or above 0, and defaultFeedId is no
        // longer used for the selection.
        adapter.setSelectPosition(position);
        if (selectedBack != null) {
            selectedBack.select(adapter.getItem(position));
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    public interface ICardSelectViewBack {
        void select(TNPFeed feed);
    }

    class CardAdapter extends BaseAdapter {

        /**
         * -1 means no card has been tapped yet.
         */
        private int current_position = -1;

        public int getCurrentPosition() {
            return current_position;
        }

        @Override
        public int getCount() {
            return feeds == null ? 0 : feeds.size();
        }

        @Override
        public TNPFeed getItem(int position) {
            return feeds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectPosition(int position) {
            current_position = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and ViewHolder caches the child lookups on the row view.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_card_select_view, null);
            }
            final ShapeImageView shapeImageView = ViewHolder.get(convertView, R.id.header_shape_image_view);
            final TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
            final View select_tag = ViewHolder.get(convertView, R.id.iv_item_show_choose);
            final TNPFeed feed = feeds.get(position);

            AvatarUtils.showAvatar(getContext(),
                    feed.getFeedId(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(),
                    shapeImageView);
            tv_title.setText(feed.getTitle());
            // Before any tap, the tag shows on the first row only when there is no default id.
            // Otherwise it shows on every row whose feed id equals defaultFeedId. For example,
            // with a default of "b" and cards "a" and "b", only the second row is tagged.
            if (current_position == -1) {
                if (TextUtils.isEmpty(defaultFeedId) && position == 0) {
                    select_tag.setVisibility(VISIBLE);
                } else if (feed.getFeedId().equals(defaultFeedId)) {
                    select_tag.setVisibility(VISIBLE);
                } else {
                    select_tag.setVisibility(GONE);
                }
            } else {
                if (current_position == position) {
                    select_tag.setVisibility(VISIBLE);
                } else {
                    select_tag.setVisibility(GONE);
                }
            }

            return convertView;
        }
    }
}
