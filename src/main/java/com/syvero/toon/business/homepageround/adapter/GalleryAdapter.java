/*
 * RecyclerView adapter for a row of text tabs, one per SearchOfAmbitusResponse, each showing its
 * name and drawn as selected when its focus flag is set. It keeps its own list, filled by setList.
 * Taps are reported through the single OnItemClickLitener set on it. The adapter never changes any
 * focus flag itself.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby page's strip of place types: one tab per type, the focused one selected; a tap tells the
 * {@link OnItemClickLitener} which position it was.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.TypeHolder> {

    private final Context mContext;
    /**
     * Owned here: setList copies entries in, so the caller's list is not shared, but getLists
     * hands out this live list.
     */
    private final List<SearchOfAmbitusResponse> mList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public GalleryAdapter(Context context, Activity activity) {
        this.mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    /**
     * Shows these types in place of the ones shown before (call notifyDataSetChanged after).
     */
    public void setList(List<SearchOfAmbitusResponse> list) {
        // Clearing before adding makes this a replace; a null list leaves the adapter empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public List<SearchOfAmbitusResponse> getLists() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(mContext);
        // 12dp converted to pixels using the screen density; at density 2.0 this gives 24 px at
        // the sides and 12 px at the top and bottom.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.tag_bg);
        return new TypeHolder(tab);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        SearchOfAmbitusResponse type = mList.get(position);
        holder.name.setText(type.getName());
        // The selected state is set from isFocus on every bind, so a recycled tab never keeps an
        // earlier item's selection.
        holder.name.setSelected(type.isFocus());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows later inserts and moves; it is RecyclerView.NO_POSITION once the
                    // item has been removed.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * One type tab.
     */
    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    /**
     * Told of a tap on a type.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
