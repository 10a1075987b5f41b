/*
 * The constructor builds a list view inside a focusable pop-up and fills it through setData, which
 * keeps its own copy of the cards so that list positions map straight to feeds. A tap closes the
 * pop-up first, then reports the card only when it differs from the current one. Every close,
 * whether by a pick, a touch outside or destroy(), reaches the callback's onDismiss.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up under the trends title for switching between the user's cards: one line per card, the
 * current one marked; picking another tells the callback, and the pop-up closes.
 */
public class FeedCardSelect {

    /** Told of the card picked, and when the pop-up closes. */
    public interface FeedCardSelectCallBack {
        void onDismiss();

        void onFeedCardItemSelected(TNPFeed feed);
    }

    private final FeedCardSelectCallBack callBack;
    /**
     * Own copy of the cards, in the same order as the adapter's lines; the click handler looks
     * cards up by position here.
     */
    private final List<TNPFeed> feeds = new ArrayList<>();
    private String currentFeedId;
    private PopupWindow popup;
    private ArrayAdapter<String> adapter;

    public FeedCardSelect(Activity activity, List<TNPFeed> feeds, String currentFeedId, FeedCardSelectCallBack callBack) {
        this.callBack = callBack;
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed feed = FeedCardSelect.this.feeds.get(position);
                popup.dismiss();
                // Picking the card that is already current only closes the pop-up. Storing the new
                // id means a second pick of the same card does nothing either.
                if (!feed.getFeedId().equals(FeedCardSelect.this.currentFeedId)) {
                    FeedCardSelect.this.currentFeedId = feed.getFeedId();
                    FeedCardSelect.this.callBack.onFeedCardItemSelected(feed);
                }
            }
        });
        // The last argument makes the pop-up focusable. With a background drawable set and outside
        // touches allowed, a tap outside closes it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                FeedCardSelect.this.callBack.onDismiss();
            }
        });
        setData(feeds, currentFeedId);
    }

    private void setData(List<TNPFeed> feeds, String currentFeedId) {
        this.currentFeedId = currentFeedId;
        this.feeds.clear();
        // A null list leaves the pop-up empty.
        if (feeds != null) {
            this.feeds.addAll(feeds);
        }
        adapter.clear();
        for (TNPFeed feed : this.feeds) {
            // Lines keep the card order, and the current card's title gets a check mark: with A
            // current and B the other card, the lines read "✓ A" and "B".
            adapter.add((feed.getFeedId().equals(currentFeedId) ? "✓ " : "") + feed.getTitle());
        }
        adapter.notifyDataSetChanged();
    }

    public void showPopupWindow(Activity activity, View anchor) {
        // Does nothing while the activity is finishing or while the pop-up is already open.
        if (!activity.isFinishing() && !popup.isShowing()) {
            popup.showAsDropDown(anchor);
        }
    }

    /**
     * Replaces the cards and the current id before showing, so the check mark matches the latest
     * data.
     */
    public void showPopupWindow(Activity activity, View anchor, List<TNPFeed> feeds, String currentFeedId) {
        setData(feeds, currentFeedId);
        showPopupWindow(activity, anchor);
    }

    /**
     * Closing here also calls the callback's onDismiss, through the dismiss listener.
     */
    public void destroy() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
