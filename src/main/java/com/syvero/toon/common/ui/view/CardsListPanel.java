/*
 * Rebuilds its content on every showAsDropDown call: it refills the shared card list with a
 * made-up "all cards" entry followed by the user's cards from FeedCardProvider, creates a new
 * ListView over that list through the inner adapter, and shows it under the anchor. The adapter
 * and the click handler both read mCards, so ListView positions are indices into that list.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel dropping down under the title bar to switch the card a page shows: "all cards" (feed id "-1") and the
 * user's cards (personal, company and staff), the current one marked. Tapping one tells the OnClickListener and
 * closes the panel.
 */
public class CardsListPanel extends PopupWindow {

    /** The feed id of the "all cards" entry. */
    public static final String ALL_CARDS_FEED_ID = "-1";

    /** Hears the card picked. */
    public interface OnClickListener {
        void onClick(TNPFeed feed);
    }

    private final Activity mActivity;
    private final OnClickListener mListener;
    /**
     * Cleared and refilled on every show, so a list taken from getCards changes with the next
     * show.
     */
    private final List<TNPFeed> mCards = new ArrayList<>();
    private String mCurrentFeedId;

    public CardsListPanel(Activity activity, OnClickListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Opaque white; having a background also lets outside touches and back close the panel.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /** The cards shown: "all cards", then the user's. */
    public List<TNPFeed> getCards() {
        return mCards;
    }

    /** Shows the panel under anchor, currentFeedId marked (empty: "all cards"). */
    public void showAsDropDown(View anchor, String currentFeedId) {
        // A null or empty id becomes "-1", so the first row is marked; with "42", only a card
        // whose feed id is "42" is marked, and none if no card has it.
        mCurrentFeedId = TextUtils.isEmpty(currentFeedId) ? ALL_CARDS_FEED_ID : currentFeedId;
        // Clearing first keeps a second show from doubling the entries.
        mCards.clear();
        TNPFeed all = new TNPFeed();
        all.setFeedId(ALL_CARDS_FEED_ID);
        all.setTitle("全部名片");
        mCards.add(all);
        mCards.addAll(FeedCardProvider.getInstance().getMyCardsByType(null));
        ListView list = new ListView(mActivity);
        list.setAdapter(new CardAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before telling the listener, so the handler runs with the panel
                // closed; position 0 always gives the "all cards" entry.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(mCards.get(position));
                }
            }
        });
        setContentView(list);
        // PopupWindow's one-argument overload, not a call back into this method.
        showAsDropDown(anchor);
    }

    private class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCards.size();
        }

        @Override
        public Object getItem(int position) {
            return mCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TNPFeed feed = mCards.get(position);
            // A fresh row is built on every call and convertView is ignored, so nothing from a
            // recycled row carries over.
            LinearLayout row = new LinearLayout(mActivity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = ScreenUtil.dp2px(12);
            // With 12 dp as padding, rows get 12 dp at the sides and 6 dp above and below.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            ShapeImageView avatar = new ShapeImageView(mActivity);
            int size = ScreenUtil.dp2px(32);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            // The "all cards" entry loads no avatar, so its image view stays empty.
            if (!ALL_CARDS_FEED_ID.equals(feed.getFeedId())) {
                AvatarUtils.showAvatar(mActivity, feed.getFeedId(), null, feed.getAvatarId(), avatar);
            }
            TextView title = new TextView(mActivity);
            title.setText(feed.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setPadding(padding, 0, 0, 0);
            // TextUtils.equals accepts nulls, so a card with a null feed id is simply unmarked;
            // the current card shows blue, the others dark grey.
            title.setTextColor(TextUtils.equals(feed.getFeedId(), mCurrentFeedId) ? 0xff2c92f8 : 0xff252525);
            row.addView(title);
            return row;
        }
    }
}
