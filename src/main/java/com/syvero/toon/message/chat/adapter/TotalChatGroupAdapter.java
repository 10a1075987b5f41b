/*
 * Copies the given group list into its own list and shows each group's name in a row inflated from
 * item_total_chat_group, reusing recycled rows. Changes to the caller's list appear only after
 * setData is called again.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the group chat list: each group's name.
 */
public class TotalChatGroupAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<TNPFeedGroupChat> mData = new ArrayList<>();

    public TotalChatGroupAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TNPFeedGroupChat> data) {
        // Cleared and then refilled, so a null list empties the rows.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view comes from this adapter and already holds the name view, so only a
        // missing one is inflated.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_total_chat_group, null);
        ((TextView) view.findViewById(R.id.tv_chat_group_name)).setText(mData.get(position).getGroupName());
        return view;
    }
}
