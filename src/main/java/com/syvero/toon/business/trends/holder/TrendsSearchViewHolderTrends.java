/*
 * Binds a "trends" card in search results the same way as the activity card, but reads the item's
 * content fragments instead of its title and uses its own text and time view ids. The parent fills
 * the feed header first, then the joined content is rendered as HTML, the creation time is
 * formatted, and taps on the card go to the listener.
 */
package com.syvero.toon.business.trends.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.SearchResultAdapter;
import com.syvero.toon.business.trends.bean.TrendsSearchListOutput;

import java.util.List;

/**
 *@Description 动态搜索结果 - 动态  卡片
 */
public class TrendsSearchViewHolderTrends extends TrendsSearchViewHolderBase {
    public TrendsSearchViewHolderTrends(View convertView, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, listener);
    }

    @Override
    public void bindHolder(TrendsSearchListOutput.SearchOutput item, int position) {
        super.bindHolder(item, position);
        // The listener passes as an OnContentClickListener here, which ties this card's click to
        // the same callback the activity card uses.
        setTrendsInfo(convertView, item, listener);
    }

    /**
     * Static and view-based, so it fills any view that contains the trends text and time ids.
     */
    public static void setTrendsInfo(final View view, final TrendsSearchListOutput.SearchOutput output, final SearchResultAdapter.OnContentClickListener listener) {
        List<String> content = output.getContent();

        TextView contentTV = (TextView) view.findViewById(R.id.item_trends_search_trends_text);

        StringBuilder stringBuilder = new StringBuilder();

        // Fragments are joined in order with no separators, e.g. ["a ", "<b>b</b>"] renders as "a
        // " followed by a bold "b"; a null list leaves the previous text in place.
        if (content != null) {
            for (String str : content) {
                stringBuilder.append(str);
            }

            contentTV.setText(Html.fromHtml(stringBuilder.toString()));
        }

        ((TextView) view.findViewById(R.id.item_trends_search_trends_time)).setText(DateUtil.getTime_Circle(output.getCreateTime()));

        // The whole card is clickable and hands the full search output to the listener, not just
        // the text.
        view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                listener.onContentClickListener(output);
            }
        });
    }
}
