/*
 * Adapts a list of DesktopResBean to grid cells inflated from item_skin, reusing a recycled cell
 * when one is given. Each cell shows the title, the current-skin mark when getIsCurrent is "1",
 * and the thumbnail loaded by ToonImageLoader or a built-in default picture. The adapter keeps the
 * caller's list itself, so changes made to that list show after the grid redraws. Taps are passed
 * to OnClick by position.
 */
package com.syvero.user.skin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.user.skin.bean.DesktopResBean;

import java.util.List;

import syvero.com.user.R;

/**
 * The skins' grid: each skin's thumbnail and title, the one in use marked; a tap is handed to
 * OnClick with its position.
 */
public class SkinAdapter extends BaseAdapter {

    /** Hears a tap on a skin. */
    public interface OnClick {
        void onClickListener(int position);
    }

    private final Context mContext;
    /**
     * The list is held by reference, not copied; getDataList hands out the same list.
     */
    private final List<DesktopResBean> mList;
    private final OnClick mOnClick;

    public SkinAdapter(Context context, List<DesktopResBean> list, OnClick onClick) {
        mContext = context;
        mList = list;
        mOnClick = onClick;
    }

    public List<DesktopResBean> getDataList() {
        return mList;
    }

    /**
     * Forgets the pictures shown (the grid is going away).
     */
    public void clearCache() {
        // Clears the memory cache of the shared ToonImageLoader instance, which affects every
        // image it has loaded, not only this grid's.
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DesktopResBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every field below is set on each call to replace
        // the previous skin's values.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_skin, null);
        DesktopResBean skin = mList.get(position);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.iv_skin);
        TextView title = (TextView) view.findViewById(R.id.tv_skin_title);
        title.setText(skin.getTitle());
        // Any value other than "1", including null, hides the mark; calling equals on the literal
        // avoids a null check.
        view.findViewById(R.id.iv_skin_current).setVisibility("1".equals(skin.getIsCurrent()) ? View.VISIBLE : View.GONE);
        if (skin.getThumbnailURL() != null && !skin.getThumbnailURL().isEmpty()) {
            ToonImageLoader.getInstance().displayImage(skin.getThumbnailURL(), thumbnail);
        } else {
            // Setting the resource here also replaces any picture left in a recycled cell.
            thumbnail.setImageResource(R.drawable.skin_default);
        }
        // A new listener is set on every bind, so the captured position matches the current item,
        // including in recycled cells.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClickListener(position);
            }
        });
        return view;
    }
}
