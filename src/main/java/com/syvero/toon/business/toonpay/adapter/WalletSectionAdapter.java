/*
 * Flattens groups of records into one row list for a RecyclerView: each group adds its header
 * string, then its records. Subclasses supply a group's header, its records and a record's text. A
 * row's view type is decided only by whether the row object is a String. Headers show text alone;
 * records show the subclass's text and, when a listener was given, pass the clicked record to it.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.business.toonpay.interfaces.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A trading list: its records grouped under their month, a header row each month; a record row
 * tells the listener its record when clicked.
 *
 * @param <S> a month's group of records
 */
public abstract class WalletSectionAdapter<S> extends RecyclerView.Adapter<WalletSectionAdapter.Holder> {
    private static final int HEADER = 0;
    private static final int RECORD = 1;
    protected final Context mContext;
    /**
     * Mixed rows: a String is a header, anything else a record, so records must never be Strings
     * or they would show and act as headers.
     */
    private final List<Object> rows = new ArrayList<>();
    private final OnRecyclerViewItemClickListener listener;

    protected WalletSectionAdapter(Context context, List<S> sections, OnRecyclerViewItemClickListener listener) {
        mContext = context;
        this.listener = listener;
        setNotifyData(sections);
    }

    /** A group's month. */
    protected abstract String header(S section);

    /** A group's records. */
    protected abstract List<?> records(S section);

    /** How a record shows. */
    protected abstract String text(Object record);

    /**
     * Rebuilds all rows. Example: two groups with 3 and 2 records give 7 rows, with headers at 0
     * and 4 and records at 1–3 and 5–6. A null list leaves no rows, and records must not return
     * null, since addAll would throw. It runs from the constructor, so header and records run
     * before a subclass's own fields are set.
     */
    public void setNotifyData(List<S> sections) {
        rows.clear();
        if (sections != null) {
            for (S section : sections) {
                rows.add(header(section));
                rows.addAll(records(section));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? HEADER : RECORD;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // Pixels: headers are at least 60 tall, records at least 120.
        row.setMinHeight(viewType == HEADER ? 60 : 120);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object row = rows.get(position);
        holder.text.setText(row instanceof String ? (String) row : text(row));
        // Headers, and every row when there is no listener, get a null click listener, so a
        // recycled holder never keeps the handler of an earlier record row.
        holder.text.setOnClickListener(row instanceof String || listener == null ? null
                : v -> listener.onItemClick(v, row));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * A row of a trading list.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
