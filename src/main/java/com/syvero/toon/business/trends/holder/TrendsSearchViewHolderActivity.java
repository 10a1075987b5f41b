/*
 * Binds an "activity" card in trends search results: the parent fills the feed header, then
 * setActivityInfo joins the item's title pieces, renders them as HTML, shows the formatted
 * creation time and forwards taps on the whole card to the listener.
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
 *@Description 动态搜索结果 - 活动  卡片
 */
public class TrendsSearchViewHolderActivity extends TrendsSearchViewHolderBase {

    public TrendsSearchViewHolderActivity(View convertView, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, listener);
    }

    @Override
    public void bindHolder(TrendsSearchListOutput.SearchOutput item, int position) {
        super.bindHolder(item, position);
        // The holder's listener is accepted here as an OnContentClickListener, so
        // OnSearchItemClickListener must be a subtype of it.
        setActivityInfo(convertView, item, listener);
    }

    /**
     * Static so the same filling can be applied to any view that contains these two ids, not only
     * this holder's view.
     */
    public static void setActivityInfo(final View view, final TrendsSearchListOutput.SearchOutput item, final SearchResultAdapter.OnContentClickListener listener) {
        List<String> content = item.getTitle();

        TextView contentTV = (TextView) view.findViewById(R.id.item_trends_search_activity_text);

        StringBuilder stringBuilder = new StringBuilder();

        // The title arrives as a list of fragments that are concatenated without separators, e.g.
        // ["Team ", "<b>meet</b>", "up"] becomes "Team <b>meet</b>up" with "meet" shown bold; a
        // null list leaves the text view as it was.
        if (content != null) {
            for (String str : content) {
                stringBuilder.append(str);
            }
            contentTV.setText(Html.fromHtml(stringBuilder.toString()));
        }
        ((TextView) view.findViewById(R.id.item_trends_search_activity_time)).setText(DateUtil.getTime_Circle(item.getCreateTime()));

        // The click is bound to the whole card view, not only the text.
        view.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                listener.onContentClickListener(item);
            }
        });
    }
}
