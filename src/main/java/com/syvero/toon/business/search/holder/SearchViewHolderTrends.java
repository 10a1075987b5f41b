/*
 * Binds a trends search result. The upper part shows the publishing feed's avatar, remark name and
 * subtitle, and the body joins the item's content strings as HTML with a formatted creation time.
 * bindHolder stores the item in the bean field before calling setFeedInfo, which reads the remark
 * name from that field, so the two steps must stay in that order.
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
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemTrends;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.List;

public class SearchViewHolderTrends extends SearchViewHolderBase {
    public SearchViewHolderTrends(View convertView, boolean isOneType,
    		                  SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
    }

    /**
     * Replaced on each bind; setFeedInfo reads the remark name from here, not from its arguments.
     */
    SearchResultItemTrends bean;

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);

        bean = (SearchResultItemTrends) item;

        setFeedInfo(convertView, bean.getFeed(), bean.getAccessfeedId());
        setTrendsInfo(convertView, bean);

    }

    /**
     * Fills the feed header from the given feed and sets up the head-image click that reports the
     * feed and myFeedId to the adapter's listener.
     */
    private void setFeedInfo(View view, final TNPFeed feed, final String myFeedId) {
        ShapeImageView head = (ShapeImageView) view.findViewById(R.id.trends_search_feed_head);
        TextView title = (TextView) view.findViewById(R.id.trends_search_feed_title);
        TextView subTitle = (TextView) view.findViewById(R.id.trends_search_feed_subtitle);
        View node = view.findViewById(R.id.feed_ViewGroup);
        // With no feed, the head shows the default person image in shape 1, and the title and
        // subtitle are not updated.
        if(feed != null){
       	 	AvatarUtils.showAvatar(AppContextUtils.getAppContext(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), head);
        	title.setText(bean.getRemarkName());
            subTitle.setText(feed.getSubtitle());

        }else {
        	head.changeShapeType(1);
            head.setImageResource(R.drawable.default_head_person132);
        }

        // A fresh throttled listener is attached on every bind and captures this bind's feed and
        // id; it fires even when feed is null.
        head.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
            	
                listener.onFeedHeaderClickListener(feed,myFeedId);

            }
        });
    }

    private void setTrendsInfo(View view, SearchResultItemTrends output) {
        List<String> content = output.getContent();
        TextView contentTV = (TextView) view.findViewById(R.id.item_trends_search_trends_text);
        StringBuilder stringBuilder = new StringBuilder();
        // Null content leaves the text view unchanged. Strings are joined with no separator before
        // HTML parsing, so ["<b>a", "b</b>"] renders as one bold "ab".
        if (content != null) {
            for (String str : content) {
                stringBuilder.append(str);
            }
            contentTV.setText(Html.fromHtml(stringBuilder.toString()));
        }

        TextView time = (TextView) view.findViewById(R.id.item_trends_search_trends_time);

        time.setText(DateUtil.getTime_Circle(output.getCreateTime()));//发布时间
    }
}
