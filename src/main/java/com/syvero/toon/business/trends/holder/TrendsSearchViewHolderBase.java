/*
 * Shared base for trends search result holders. bindHolder fills the feed header (avatar, title,
 * subtitle) from the item's feed; subclasses call it first and then add their own content.
 * setFeedInfo is static so the header logic can be applied to any view holding these ids.
 */
package com.syvero.toon.business.trends.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.SearchResultAdapter;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.AppContextUtils;

public abstract class TrendsSearchViewHolderBase extends RecyclerView.ViewHolder {

    /**
     * Root item view, kept as a ViewGroup; the constructor casts to it, so the layout root must be
     * a ViewGroup.
     */
    ViewGroup convertView;
    /**
     * Typed as OnSearchItemClickListener but passed on as the feed and content listener types, so
     * it must implement both.
     */
    SearchResultAdapter.OnSearchItemClickListener listener;

    public TrendsSearchViewHolderBase(View convertView, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView);
        this.listener = listener;
        this.convertView = (ViewGroup) convertView;
    }

    public void bindHolder(TrendsSearchListOutput.SearchOutput item, int position) {
        setFeedInfo(convertView, item.getFeed(), listener);
    }

    public static void setFeedInfo(View view, final TNPFeed feed, final SearchResultAdapter.OnFeedClickListener listener) {
        ShapeImageView head = (ShapeImageView) view.findViewById(R.id.trends_search_feed_head);
        TextView title = (TextView) view.findViewById(R.id.trends_search_feed_title);
        TextView subTitle = (TextView) view.findViewById(R.id.trends_search_feed_subtitle);
        View feedView = view.findViewById(R.id.feed_ViewGroup);

        // A missing feed falls back to the default person avatar with shape type 1 and removes the
        // header click; the title and subtitle are left untouched.
        if (feed != null) {

            // The card type derived from the feed id decides how the avatar id is resolved.
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), head);
            title.setText(feed.getTitle());
            subTitle.setText(feed.getSubtitle());

            // Only the feed area opens the feed, so it can sit inside a card whose own click opens
            // the content.
            feedView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    listener.onFeedClickListener(feed);
                }
            });
        } else {
            head.changeShapeType(1);
            head.setImageResource(R.drawable.default_head_person132);
            feedView.setOnClickListener(null);
        }
    }


}
