/*
 * Presents one list made of header views, then the wrapped adapter's items, then footer views,
 * shifting every inner position by the number of headers. The inner adapter's change events are
 * forwarded with that shift, while adding or removing headers and footers redraws everything. Each
 * header and footer gets its own view type, counted up from a very negative base, so RecyclerView
 * never recycles one fixed view in place of another. Inner positions are handed back to the inner
 * adapter for view types, holder creation and binding.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a recycler view's adapter and shows header views before its items and footer views after them.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type Integer.MIN_VALUE + i and footer j gets Integer.MIN_VALUE / 2 + j,
     * far below the types an inner adapter usually uses.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        // Without this observer, changes made through the inner adapter would never reach the
        // RecyclerView showing this wrapper.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Offsets by the current header count: with 2 headers, a change to inner item 0 is
                // a change at position 2 here.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        // A null view or one already added is ignored, so a view is never held twice.
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        // Notifies only when the view really was a footer.
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = inner.getItemCount();
        if (position < headers.size()) {
            // For example, the header at position 1 gets TYPE_HEADER_BASE + 1.
            return TYPE_HEADER_BASE + position;
        }
        if (position >= headers.size() + innerCount) {
            // With 2 headers and 5 inner items, position 8 is footer 1 and gets TYPE_FOOTER_BASE +
            // 1.
            return TYPE_FOOTER_BASE + position - headers.size() - innerCount;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps a header type back to its view by index, the reverse of getItemViewType.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound, since their views are shown as they were added;
        // only positions inside the inner range reach the inner adapter, shifted back by the
        // header count.
        int p = position - headers.size();
        if (p >= 0 && p < inner.getItemCount()) {
            inner.onBindViewHolder(holder, p);
        }
    }

    /** Holds a header or footer view. */
    static class FixedHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps a header or footer view as it is.
         */
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
