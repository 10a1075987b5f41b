/*
 * Keeps its own copy of the items in mList and inflates one row per view type from
 * onCreateViewLayoutID. Row taps go to a single AdapterView-style listener. replaceList and
 * addList change mList and then redraw every row with notifyDataSetChanged. getItem checks the
 * bounds, so callers may pass any position.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the RecyclerView adapters over a list of T: a subclass names the row layout of a view type
 * (onCreateViewLayoutID) and binds a row through its {@link BaseViewHolder}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // A new list is always made, so the caller's list is copied and later changes to it are
        // not seen here; a null list starts the adapter empty.
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
    }

    /** The layout of the rows of viewType. */
    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // parent only supplies the layout params; attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // Set here, so every subclass's rows get it (their onBindViewHolder need not call super); the
        // listener and the position are read when tapped, from the holder the list keeps the row in
        // (a subclass may wrap the row in a holder of its own).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    RecyclerView.ViewHolder row = parent instanceof RecyclerView
                            ? ((RecyclerView) parent).findContainingViewHolder(v) : null;
                    // The position is read when the tap happens, so it follows inserts and
                    // removals; during a pending layout it can be RecyclerView.NO_POSITION (-1),
                    // and the listener then receives that value.
                    int position = (row != null ? row : holder).getAdapterPosition();
                    mOnItemClickListener.onItemClick(null, v, position, getItemId(position));
                }
            }
        });
        return holder;
    }

    /** Binds nothing here: the subclasses bind their rows (the row's tap is set in onCreateViewHolder). */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /** The item at position, or null when position is outside the list. */
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * This is the live list, so a caller who changes it directly must also call a notify method
     * before the rows show the change.
     */
    public List<T> getList() {
        return mList;
    }

    /** Shows list in place of the current items. */
    public void replaceList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds list after the current items. */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // notifyDataSetChanged rebinds every row, not only the rows just added.
        notifyDataSetChanged();
    }

    /** Hears a tap on a row (parent is null: a RecyclerView is no AdapterView). */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
