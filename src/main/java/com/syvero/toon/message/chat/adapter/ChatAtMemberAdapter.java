/*
 * Backs a list of members. setData replaces the list and refreshes the view, getView reuses or
 * creates a TextView per row showing the member's title, and each row's click tells the single
 * listener which member that row shows.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the @ member picker: one member title each; a tap tells the listener.
 */
public class ChatAtMemberAdapter extends BaseAdapter {

    /** Told which member was tapped. */
    public interface OnChooseMemberListener {
        void onChooseMember(TNPFeed member);
    }

    private final Context mContext;
    /**
     * Never null, because setData swaps in an empty list for null; the given list is kept rather
     * than copied, so the caller's later changes appear once notifyDataSetChanged runs.
     */
    private List<TNPFeed> mData = new ArrayList<>();
    private OnChooseMemberListener mListener;

    public ChatAtMemberAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnChooseMemberListener listener) {
        mListener = listener;
    }

    public void setData(List<TNPFeed> data) {
        mData = data == null ? new ArrayList<TNPFeed>() : data;
        notifyDataSetChanged();
    }

    public List<TNPFeed> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view type is replaced with a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Converts 15 dp to pixels; for example, 45 px at density 3.
        int pad = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16);
        final TNPFeed member = getItem(position);
        row.setText(member.getTitle());
        // A new listener is bound on each call and captures this row's member, so a recycled row
        // never reports the member it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onChooseMember(member);
                }
            }
        });
        return row;
    }
}
