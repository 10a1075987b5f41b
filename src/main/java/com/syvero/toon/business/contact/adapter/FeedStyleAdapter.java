/*
 * Shows a list of feeds as single text rows in a recycler view: onCreateViewHolder builds one
 * plain TextView per row, and onBindViewHolder fills it. replaceList copies the given list into
 * the adapter's own list, so later changes to the caller's list don't show until replaceList is
 * called again. The search key, the mark option and the background option are read only when a row
 * is bound or tapped. Setting them therefore changes rows already on screen only after they are
 * rebound, for example after replaceList. Clicks and long presses reach AdapterView listeners with
 * a null parent and the row's current adapter position as both position and id.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of contact search results: each feed's name, the searched text marked, and, when asked, a "公"
 * mark on company (public account) feeds; taps and long presses reach the item listeners.
 */
public class FeedStyleAdapter extends RecyclerView.Adapter<FeedStyleAdapter.Holder> {

    /**
     * Colour of the span that marks the first match of the search key in a title.
     */
    private static final int MARK = Color.rgb(0x21, 0x96, 0xF3);

    private final Context context;
    private final List<TNPFeed> data = new ArrayList<>();
    private AdapterView.OnItemClickListener clickListener;
    private AdapterView.OnItemLongClickListener longClickListener;
    private boolean search;
    private String key;
    private boolean showGhTag;
    private boolean changeBackground;

    public FeedStyleAdapter(Context context, List<TNPFeed> feeds) {
        this.context = context;
        // Goes through replaceList, so a null list becomes an empty one; nothing can have
        // registered as an observer yet when this notify runs.
        replaceList(feeds);
    }

    public void replaceList(List<TNPFeed> feeds) {
        data.clear();
        if (feeds != null) {
            data.addAll(feeds);
        }
        // Redraws every row, since the whole list may differ from before.
        notifyDataSetChanged();
    }

    /** Marks KEY in the names when SEARCH. */
    public void setSearchOption(boolean search, String key) {
        // Does not notify: rows already shown keep their old marking until they are bound again.
        this.search = search;
        this.key = key;
    }

    /** Whether company feeds carry the "公" mark. */
    public void setShowGhTag(boolean showGhTag) {
        this.showGhTag = showGhTag;
    }

    public void setChangeBackground(boolean changeBackground) {
        this.changeBackground = changeBackground;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public TNPFeed getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(32, 28, 32, 28);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TNPFeed feed = data.get(position);
        // A null title is shown as empty text, so the mark and key lookup below never meet null.
        String title = feed.getTitle() == null ? "" : feed.getTitle();
        // The mark is added to the displayed text only, and it comes before the key lookup, so the
        // key is searched in the marked title.
        if (showGhTag && FeedUtils.CARD_TYPE_COMPANY.equals(FeedUtils.getCardType(feed.getFeedId()))) {
            title = title + " 公";
        }
        SpannableString text = new SpannableString(title);
        if (search && key != null && !key.isEmpty()) {
            // Only the first occurrence is marked, case-sensitively: key "an" in "Anna Banana" is
            // found at index 6, so characters 6 to 8 (end exclusive) are coloured.
            int i = title.indexOf(key);
            if (i >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text inserted at its edges.
                text.setSpan(new ForegroundColorSpan(MARK), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(text);
        // Listeners are set again on every bind, replacing those of whatever feed the recycled row
        // showed before.
        holder.itemView.setOnClickListener(v -> {
            // The flag is read at tap time, not at bind time.
            if (changeBackground) {
                v.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            }
            if (clickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows moves; it is RecyclerView.NO_POSITION if the row has been removed.
                int p = holder.getAdapterPosition();
                clickListener.onItemClick(null, v, p, p);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            // Returns false, leaving the press unhandled, when no long-press listener is set.
            return longClickListener != null && longClickListener.onItemLongClick(null, v, p, p);
        });
    }

    /** A row. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            // The row view itself is the TextView built in onCreateViewHolder, so this cast holds
            // for holders made there.
            title = (TextView) itemView;
        }
    }
}
