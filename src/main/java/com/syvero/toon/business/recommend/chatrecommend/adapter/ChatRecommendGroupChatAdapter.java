/*
 * Adapter that lists group chats by name. It keeps its own copy of the list, so changes to the
 * caller's list show only after notifyDataSetChanged(List) replaces the copy and refreshes. Each
 * row is a plain TextView, reused when the recycled view is one.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's group chats a recommendation can go to, one name a line.
 */
public class ChatRecommendGroupChatAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Private copy of the list; null input leaves it empty.
     */
    private final List<ChatRecommendFeedGroupChat> data = new ArrayList<>();

    public ChatRecommendGroupChatAdapter(Context context, List<ChatRecommendFeedGroupChat> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Clears the copy and refills it before refreshing, so a null list empties the adapter.
     */
    public void notifyDataSetChanged(List<ChatRecommendFeedGroupChat> list) {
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
        // The position doubles as the id, so ids do not follow an item across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Padding and text are set every
        // time, so a reused row never shows stale content.
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        name.setPadding(30, 26, 30, 26);
        name.setText(data.get(position).getGroupChatName());
        return name;
    }
}
