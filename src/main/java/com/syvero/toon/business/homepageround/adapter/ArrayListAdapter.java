/*
 * Base for lists backed by an ArrayList that the adapter holds by reference. setList swaps the
 * list, setLists appends to it and clear empties it, and each one then calls notifyDataSetChanged.
 * Subclasses supply getView.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an ArrayList of items; subclasses only build the row views.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mList;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setList(ArrayList<T> list) {
        // The list is kept by reference, not copied, so a later clear() also empties the caller's
        // list.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the ones already shown and redraws the list.
     */
    public void setLists(List<T> list) {
        if (mList == null) {
            // Appending when no list exists yet starts a fresh one; a null argument adds nothing
            // and only redraws.
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list shown.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }
}
