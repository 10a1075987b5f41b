/*
 * Keeps one copy of the groups followed by the cards and shows each in a TextView built in code,
 * with the feed title or else the object's string form. A tap can shade the row and goes on as an
 * AdapterView-style item click carrying the current position.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a card's groups (or of found cards): each row shows the feed's name; a tap reaches the item
 * click listener with the row's position.
 */
public class ContactSearchAdapter_new extends RecyclerView.Adapter<ContactSearchAdapter_new.Holder> {

    private final Context context;
    private final List<Object> data = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;
    private boolean changeBackground;

    public ContactSearchAdapter_new(Context context, List<?> groups, List<?> cards, String searchKey) {
        this.context = context;
        setData(groups, cards, searchKey);
    }

    /** Shows the groups, then the cards. */
    public void setData(List<?> groups, List<?> cards, String searchKey) {
        // Groups come first, so a position below the group count is a group and the rest are
        // cards; null lists add nothing.
        data.clear();
        if (groups != null) {
            data.addAll(groups);
        }
        if (cards != null) {
            data.addAll(cards);
        }
        notifyDataSetChanged();
    }

    /** Whether a pressed row is shaded. */
    public void setChangeBackground(boolean changeBackground) {
        // Read when a row is tapped, so no redraw is needed for it to take effect.
        this.changeBackground = changeBackground;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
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
        Object item = data.get(position);
        // An item that is not a TNPFeed shows its toString text, or "null" for a null element.
        holder.title.setText(item instanceof TNPFeed ? ((TNPFeed) item).getTitle() : String.valueOf(item));
        // The tap shade is set on this same view and rows are reused, so each bind puts white
        // back; without it a recycled row would keep the shade.
        holder.title.setBackgroundColor(Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            if (changeBackground) {
                v.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            }
            if (listener != null) {
                // As in the category adapter: the position is read at tap time, the parent is
                // null, and the position doubles as the id.
                int p = holder.getAdapterPosition();
                listener.onItemClick(null, v, p, p);
            }
        });
    }

    /** A row. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }
}
