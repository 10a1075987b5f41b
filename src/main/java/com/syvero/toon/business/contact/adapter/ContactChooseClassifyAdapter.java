/*
 * Holds its own copy of the categories and shows each one's name in a centred TextView built in
 * code. Taps go to an AdapterView-style listener, so callers written for list views can take them.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvero.toon.common.dto.event.TNPSubscribeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The group categories to choose from (a grid of their names); a tap reaches the item click listener.
 */
public class ContactChooseClassifyAdapter extends RecyclerView.Adapter<ContactChooseClassifyAdapter.Holder> {

    private final Context context;
    private final List<TNPSubscribeCategory> data = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public ContactChooseClassifyAdapter(Context context, List<TNPSubscribeCategory> categories) {
        this.context = context;
        replaceList(categories);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to CATEGORIES do not show;
     * null clears the list. Then every cell is redrawn.
     */
    public void replaceList(List<TNPSubscribeCategory> categories) {
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside 0 to getItemCount() - 1.
     */
    public TNPSubscribeCategory getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is in pixels, not dp, so it looks smaller on dense screens.
        view.setPadding(8, 20, 8, 20);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.title.setText(data.get(position).getCategoryName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not bind time, so it stays right after rows
                // move; the parent is null and the same number goes as both position and id.
                int p = holder.getAdapterPosition();
                listener.onItemClick(null, v, p, p);
            }
        });
    }

    /** A category. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }
}
