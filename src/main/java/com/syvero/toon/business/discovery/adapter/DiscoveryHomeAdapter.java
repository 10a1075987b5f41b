/*
 * Keeps its own list of group beans, filled from the constructor's list and from later pages
 * through addAll, and builds each row in getView, reusing the row view when one is given. A row
 * shows the feed's title, subtitle and avatar when the bean has a feed; otherwise its texts are
 * cleared. The badge and the distance depend on two flags set before display. addAll and the
 * setters do not call notifyDataSetChanged, so the caller triggers a redraw after changing them.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.StringsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List of groups found nearby or by search: avatar, name, subtitle, member count, and the distance when the list
 * is the nearby one ({@link #setmFrom} 0); with {@link #setShowClassify} a group badge shows too.
 */
public class DiscoveryHomeAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Pages are appended into this list, so the caller's list objects are never kept.
     */
    private final List<DiscoveryListBean> mList = new ArrayList<>();
    private boolean showClassify;
    /**
     * Defaults to 0, so distances show unless another value is set.
     */
    private int mFrom;

    public DiscoveryHomeAdapter(Context context, List<DiscoveryListBean> list) {
        this.mContext = context;
        addAll(list);
    }

    public void setShowClassify(boolean showClassify) {
        this.showClassify = showClassify;
    }

    /**
     * Where the list is shown: 0 the nearby list (with distances), any other value a search (without).
     */
    public void setmFrom(int from) {
        this.mFrom = from;
    }

    /**
     * Appends a page of groups; a null page adds nothing.
     */
    public void addAll(List<DiscoveryListBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DiscoveryListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated only for a new row; the view lookups below run on every call.
            view = View.inflate(mContext, R.layout.item_discovery_group_view_mc, null);
        }
        DiscoveryListBean bean = getItem(position);
        ShapeImageView headImage = (ShapeImageView) view.findViewById(R.id.headImage);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        TextView shortTitle = (TextView) view.findViewById(R.id.shortTitle);
        TextView levelTv = (TextView) view.findViewById(R.id.levelTv);
        TextView numberTv = (TextView) view.findViewById(R.id.numberTv);
        TextView locationTv = (TextView) view.findViewById(R.id.locationTv);
        if (bean.getFeed() != null) {
            nameTv.setText(bean.getFeed().getTitle());
            shortTitle.setText(bean.getFeed().getSubtitle());
            // The card type for the avatar comes from the bean's feed id, not from the feed
            // object.
            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getFeedId()), bean.getFeed().getAvatarId(), headImage);
        } else {
            // Cleared so that a reused row does not keep an earlier group's texts.
            nameTv.setText("");
            shortTitle.setText("");
        }
        levelTv.setVisibility(showClassify ? View.VISIBLE : View.GONE);
        // The badge text is fixed; only its visibility changes.
        levelTv.setText("群组");
        // Never below 1: a count of 0 or -3 shows as 1, and 25 as 25, each followed by the fixed
        // suffix.
        numberTv.setText(Math.max(1, bean.getCounts()) + "人");
        // A distance of -1 shows blank, as do all rows when mFrom is not 0; any other distance
        // goes to StringsUtils.socialCalculateDistance as text, so 350 is passed as "350".
        if (mFrom == 0 && bean.getDistance() != -1) {
            locationTv.setText(StringsUtils.socialCalculateDistance(bean.getDistance() + ""));
        } else {
            locationTv.setText("");
        }
        return view;
    }
}
