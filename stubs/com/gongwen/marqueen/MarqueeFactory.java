/*
 * Stand-in for gongwen's MarqueeView library (com.gongwen:marqueelibrary, not served): a small working
 * replacement with the members the home page calls.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the views a {@link MarqueeView} flips through, one per data item (generateMarqueeItemView), and tells the
 * OnItemClickListener which item was tapped.
 *
 * @param <T> the item view type
 * @param <E> the data type
 */
public abstract class MarqueeFactory<T extends View, E> {

    /** An item: its view, its data and its place. */
    public static class ViewHolder<V extends View, D> {
        public V mView;
        public D data;
        public int position;

        public ViewHolder(V view, D data, int position) {
            this.mView = view;
            this.data = data;
            this.position = position;
        }
    }

    /** Hears a tap on an item. */
    public interface OnItemClickListener<V extends View, D> {
        void onItemClickListener(ViewHolder<V, D> holder);
    }

    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private OnItemClickListener<T, E> mOnItemClickListener;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /** Makes the view of one data item. */
    public abstract T generateMarqueeItemView(E data);

    /** Makes the item views of datas (null: none) and shows them in the marquee set. */
    public void setData(List<E> datas) {
        mViews.clear();
        List<E> list = datas == null ? Collections.<E>emptyList() : datas;
        for (int i = 0; i < list.size(); i++) {
            final ViewHolder<T, E> holder = new ViewHolder<>(generateMarqueeItemView(list.get(i)), list.get(i), i);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(holder);
                    }
                }
            });
            mViews.add(holder.mView);
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void attach(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
