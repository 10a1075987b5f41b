/*
 * A grid adapter that shows the avatar of each recommendation bean as a 160 px square,
 * centre-cropped picture. The constructor fills it through refreshData, which copies the list and
 * redraws. getView casts every item back to TNPRecommendationListBean, so only such beans may be
 * put in.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the people recommended with a card (its group members), in a grid on its frame.
 */
public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Cell side in raw pixels, not adjusted for density.
     */
    private static final int SIZE_PX = 160;

    private final Context context;
    /**
     * Stored as Object but filled only from TNPRecommendationListBean lists, which is what lets
     * getView's cast succeed.
     */
    private final List<Object> data = new ArrayList<>();

    public GroupMemberAdapter(Context context, List<TNPRecommendationListBean> list) {
        this.context = context;
        refreshData(list);
    }

    public void refreshData(List<TNPRecommendationListBean> list) {
        // Replaces rather than appends; a null list empties the grid.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; otherwise a new one is created.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Resizing on every bind keeps reused cells the same size as new ones.
        view.setLayoutParams(new AbsListView.LayoutParams(SIZE_PX, SIZE_PX));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object item = data.get(position);
        // The bean's avatar id is passed straight to the loader as the image to display; a null
        // element in the list would throw here.
        ToonImageLoader.getInstance().displayImage(((TNPRecommendationListBean) item).getAvatarId(), view);
        return view;
    }
}
