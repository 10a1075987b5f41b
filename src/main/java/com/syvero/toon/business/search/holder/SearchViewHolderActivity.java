/*
 * Binds an activity-type search result row after the base class has laid out the group header,
 * footer and row click. It fills a feed block with the avatar, remark name and subtitle. It fills
 * an activity block with the joined title fragments rendered as HTML and a creation time formatted
 * by DateUtil. Tapping the avatar reports the item's feed and access feed id to the listener.
 */
package com.syvero.toon.business.search.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemActivity;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.List;

public class SearchViewHolderActivity extends SearchViewHolderBase {

    /**
     * Replaced on each bind; setFeedInfo reads the remark name from this field rather than from
     * its feed argument.
     */
    SearchResultItemActivity activity;

    public SearchViewHolderActivity(final View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);
        // Must be assigned before setFeedInfo runs, since that method takes the title text from
        // this field.
        activity= (SearchResultItemActivity) item;
        setFeedInfo(convertView,activity.getFeed(),activity.getAccessfeedId());
        setActivityInfo(convertView,activity);
    }




    private void setFeedInfo(View view,final TNPFeed feed,final String myFeedId){
        ShapeImageView head=(ShapeImageView)view.findViewById(R.id.trends_search_feed_head);
        TextView title = (TextView) view.findViewById(R.id.trends_search_feed_title);
        TextView subTitle= (TextView) view.findViewById(R.id.trends_search_feed_subtitle);
        view.findViewById(R.id.feed_ViewGroup);
        if (null != feed) {
            AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()),
                    feed.getAvatarId(), head);
            title.setText(activity.getRemarkName());
            subTitle.setText(feed.getSubtitle());
        }else {
            // Without a feed the avatar falls back to the default person image with shape type 1,
            // and the title and subtitle are not rewritten.
            head.changeShapeType(1);
            head.setImageResource(R.drawable.default_head_person132);
        }
        // The click handler is attached even when the feed is null, so the listener can receive a
        // null feed.
        head.setOnClickListener(new OnClickListenerThrottle(){

            @Override
            public void onClickBack(View v) {
                listener.onFeedHeaderClickListener(feed,myFeedId);
            }
        });
    }

    private void setActivityInfo(View view,SearchResultItemActivity item){
        List<String> content=item.getTitle();
        TextView contentTV=(TextView)view.findViewById(R.id.item_trends_search_activity_text);
        StringBuilder  stringBuilder=new StringBuilder();
        // The fragments are concatenated in order and parsed as one HTML string; for example ["a",
        // "<b>b</b>"] becomes "a<b>b</b>". A null list leaves the text view unchanged.
        if (null !=content){
            for (String str : content){
                stringBuilder.append(str);
            }
            contentTV.setText(Html.fromHtml(stringBuilder.toString()));
        }
        TextView time=(TextView)view.findViewById(R.id.item_trends_search_activity_time);
        time.setText(DateUtil.getTime_Circle(item.getCreateTime()));

    }
}
