/*
 * Renders search hits as plain TextView rows and colours the first place the key word appears in
 * each title. Hits come in through the constructor or notifyDataSetChanged(List), and both copy
 * them into the adapter's own list. The key is set with setKeySearch, which does not redraw by
 * itself, so getView uses a new key only once rows are bound again.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of a search among the group chats, the key word marked in each.
 */
public class ChatRecommendSearchResultAdapter extends BaseAdapter {

    /** The kinds of search rows and the colour of the key word in them. */
    public static class SearchItemViewType {
        public static final int TYPE_GROUP_CHAT = 0;
        public static final int KEY_COLOR = Color.rgb(0x2c, 0x92, 0xf8);
    }

    private final Context context;
    /**
     * Owned copy of the hits, so a caller changing its own list later does not change what is
     * shown.
     */
    private final List<ChatRecommendSearchBean> data = new ArrayList<>();
    private String keySearch;

    public ChatRecommendSearchResultAdapter(Context context, List<ChatRecommendSearchBean> list, SearchItemViewType type) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setKeySearch(String keySearch) {
        this.keySearch = keySearch;
    }

    /**
     * Replaces the whole list and redraws; a null list leaves the adapter empty.
     */
    public void notifyDataSetChanged(List<ChatRecommendSearchBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a TextView; otherwise a new one is
        // built.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(30, 26, 30, 26);
        // A null title is shown as empty text, so indexOf below never runs on null.
        String title = data.get(position).getTitle() == null ? "" : data.get(position).getTitle();
        SpannableString marked = new SpannableString(title);
        // Only the first occurrence is marked, and matching is case-sensitive. For example, title
        // "team chat" with key "chat" gives at = 5, and chars 5 to 9 are coloured. A null or empty
        // key gives -1, so nothing is marked.
        int at = keySearch == null || keySearch.isEmpty() ? -1 : title.indexOf(keySearch);
        if (at >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
            // of the span.
            marked.setSpan(new ForegroundColorSpan(SearchItemViewType.KEY_COLOR), at, at + keySearch.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(marked);
        return text;
    }
}
