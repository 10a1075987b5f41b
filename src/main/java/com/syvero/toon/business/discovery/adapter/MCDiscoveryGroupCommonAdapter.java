/*
 * Builds list rows for a discovery group screen from a mixed list, choosing a layout and a binding
 * by the runtime type of each item. Plain list items and hot items share one row layout that shows
 * a title, subtitle, avatar and member count. Rank items show a medal or a position number with a
 * liveness value, and menu items show a name and a remote icon. Every row sends its clicks to the
 * one inherited listener, with a tag whose kind depends on the item type, so that listener has to
 * read the tag according to the row it came from. An item of any other type leaves the passed-in
 * view as it is, which is null when there is nothing to recycle.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupHotBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupMenuBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupRankBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * Only the row binding is added here; mContext, listener and options are inherited from
 * DiscoveryGroupCommonAdapter.
 */
public class MCDiscoveryGroupCommonAdapter<T> extends DiscoveryGroupCommonAdapter {
    public MCDiscoveryGroupCommonAdapter(Context context, List<?> list, View.OnClickListener clickListener) {
        super(context, list, clickListener);
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (getItem(i) instanceof DiscoveryListBean) {
            if (null == view) {
                view = View.inflate(mContext, R.layout.item_discovery_group_view_mc, null);
            }
            RelativeLayout itemLinearLayout = (RelativeLayout) view.findViewById(R.id.socialVicinityNode);
            ShapeImageView headImage = (ShapeImageView) view.findViewById(R.id.headImage);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            TextView shortTitle = (TextView) view.findViewById(R.id.shortTitle);
            TextView levelTv = (TextView) view.findViewById(R.id.levelTv);
            TextView numberTv = (TextView) view.findViewById(R.id.numberTv);
            TextView locationTv = (TextView) view.findViewById(R.id.locationTv);
            View shortLine = ViewHolder.get(view, R.id.line_short);
            View longLine = ViewHolder.get(view, R.id.line_long);
            headImage.changeShapeType(5);
            DiscoveryListBean bean = (DiscoveryListBean) getItem(i);
            if (bean != null) {
                // List rows are tagged with the feed id. Hot and rank rows carry their redirect
                // target instead, and menu rows carry the whole bean.
                itemLinearLayout.setTag(bean.getFeedId());
                itemLinearLayout.setOnClickListener(listener);

                if (bean.getFeed() != null) {
                    nameTv.setText(bean.getFeed().getTitle());
                    shortTitle.setText(bean.getFeed().getSubtitle());
                    // The level label is hidden for every row that has a feed.
                    levelTv.setVisibility(View.GONE);

                    String url = bean.getFeed().getAvatarId();
                    // The avatar's card type is derived from the bean's feed id through
                    // FeedUtils.getCardType, not from the feed object.
                    AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getFeedId()), url, headImage);
                }

                // The shown member count is never below 1. A count of 0 or -3 gives "1人", while a
                // count of 12 gives "12人".
                int countPeople = 1;
                if (bean.getCounts() > 1) {
                    countPeople = bean.getCounts();
                }
                numberTv.setText(countPeople + "人");
                numberTv.setVisibility(View.VISIBLE);

                // A distance of -1 means no distance, and the text is cleared so a recycled row
                // does not keep an old value. Any other number is turned into a string, such as
                // 350 into "350", and formatted by StringsUtils.socialCalculateDistance.
                if (bean.getDistance() != -1) {
                    locationTv.setText(StringsUtils.socialCalculateDistance(bean.getDistance() + ""));
                } else {
                    locationTv.setText("");
                }

                // Only the last row shows the long divider. With getCount() of 5, position 4 gets
                // the long line and positions 0 to 3 the short one. Both visibilities are set
                // every time because the row may be recycled.
                if (i == getCount() - 1) {
                    longLine.setVisibility(View.VISIBLE);
                    shortLine.setVisibility(View.GONE);
                } else {
                    shortLine.setVisibility(View.VISIBLE);
                    longLine.setVisibility(View.GONE);
                }
            }
        } else if (getItem(i) instanceof DiscoveryGroupHotBean) {
            if (null == view) {
                view = View.inflate(mContext, R.layout.item_discovery_group_view_mc, null);
            }
            RelativeLayout itemLinearLayout = (RelativeLayout) view.findViewById(R.id.socialVicinityNode);
            ShapeImageView headImage = (ShapeImageView) view.findViewById(R.id.headImage);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            TextView shortTitle = (TextView) view.findViewById(R.id.shortTitle);
            TextView levelTv = (TextView) view.findViewById(R.id.levelTv);
            TextView numberTv = (TextView) view.findViewById(R.id.numberTv);
            View shortLine = ViewHolder.get(view, R.id.line_short);
            View longLine = ViewHolder.get(view, R.id.line_long);
            headImage.changeShapeType(5);
            DiscoveryGroupHotBean bean = (DiscoveryGroupHotBean) getItem(i);

            if (bean != null) {
                if (bean.getFeed() != null) {
                    nameTv.setText(bean.getFeed().getTitle());
                    shortTitle.setText(bean.getFeed().getSubtitle());
                    levelTv.setVisibility(View.GONE);
                    String url = bean.getFeed().getAvatarId();
                    AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getFeedId()), url, headImage);
                }

                int countPeople = 1;
                if (bean.getCounts() > 1) {
                    countPeople = bean.getCounts();
                }
                numberTv.setText(countPeople + "人");
                numberTv.setVisibility(View.VISIBLE);

                if (i == getCount() - 1) {
                    longLine.setVisibility(View.VISIBLE);
                    shortLine.setVisibility(View.GONE);
                } else {
                    shortLine.setVisibility(View.VISIBLE);
                    longLine.setVisibility(View.GONE);
                }
                // The tag and listener are attached after the row is bound. Here the tag is the
                // redirect target rather than a feed id.
                itemLinearLayout.setTag(bean.getRedirectTarget());
                itemLinearLayout.setOnClickListener(listener);
            }
        } else if (getItem(i) instanceof DiscoveryGroupRankBean) {
            if (null == view) {
                view = View.inflate(mContext, R.layout.item_discovery_group_rank, null);
            }
            RelativeLayout itemRl = ViewHolder.get(view, R.id.itemRl);
            TextView orderTv = ViewHolder.get(view, R.id.orderTv);
            TextView titleTv = ViewHolder.get(view, R.id.titleTv);
            ImageView livenessIv = ViewHolder.get(view, R.id.livenessIv);
            TextView livenessTv = ViewHolder.get(view, R.id.livenessTv);
            View shortLine = ViewHolder.get(view, R.id.line_short);
            View longLine = ViewHolder.get(view, R.id.line_long);
            DiscoveryGroupRankBean bean = (DiscoveryGroupRankBean) getItem(i);
            if (bean != null) {
                itemRl.setTag(bean.getRedirectTarget());
                itemRl.setOnClickListener(listener);

                // The title and liveness text are set only when present.
                if (bean.getFeed() != null && bean.getFeed().getTitle() != null) {
                    titleTv.setText(bean.getFeed().getTitle());
                }
                if (bean.getActiveValue() != null) {
                    livenessTv.setText(bean.getActiveValue());
                }
                // The number is cleared first so that a recycled row which showed one does not
                // keep it under a medal.
                orderTv.setText("");

                // The rank comes from adapter position i, not from any field of the bean.
                // Positions 0, 1 and 2 get the gold, silver and copper backgrounds with colour
                // c25. From position 3 on, the background is removed with resource 0 and i + 1 is
                // shown, so i = 3 shows "4", with the gray liveness icon and colour c7.
                switch (i) {
                    case 0:
                        orderTv.setBackgroundResource(R.drawable.discovery_gold_medal);
                        livenessIv.setImageResource(R.drawable.discovery_group_liveness);
                        livenessTv.setTextColor(mContext.getResources().getColor(R.color.c25));
                        break;
                    case 1:
                        orderTv.setBackgroundResource(R.drawable.discovery_silver_medal);
                        livenessIv.setImageResource(R.drawable.discovery_group_liveness);
                        livenessTv.setTextColor(mContext.getResources().getColor(R.color.c25));
                        break;
                    case 2:
                        orderTv.setBackgroundResource(R.drawable.discovery_copper_medal);
                        livenessIv.setImageResource(R.drawable.discovery_group_liveness);
                        livenessTv.setTextColor(mContext.getResources().getColor(R.color.c25));
                        break;
                    default:
                        orderTv.setBackgroundResource(0);
                        orderTv.setText((i + 1) + "");
                        livenessIv.setImageResource(R.drawable.discovery_group_liveness_gray);
                        livenessTv.setTextColor(mContext.getResources().getColor(R.color.c7));
                        break;
                }

                if (i == getCount() - 1) {
                    longLine.setVisibility(View.VISIBLE);
                    shortLine.setVisibility(View.GONE);
                } else {
                    shortLine.setVisibility(View.VISIBLE);
                    longLine.setVisibility(View.GONE);
                }
            }
        } else if (getItem(i) instanceof DiscoveryGroupMenuBean) {
            if (null == view) {
                view = View.inflate(mContext, R.layout.item_discovery_group_menu, null);
            }
            LinearLayout itemLinearLayout = (LinearLayout) view.findViewById(R.id.menuNode);
            TextView tv = (TextView) view.findViewById(R.id.agencyMenuText);
            ImageView iv = (ImageView) view.findViewById(R.id.agencyMenuImage);
            // The default icon is set before the remote load so that a recycled row does not show
            // the previous menu's picture while the new one arrives.
            iv.setImageResource(R.drawable.agency_menu_service_default_ic);
            DiscoveryGroupMenuBean menuBean = (DiscoveryGroupMenuBean) getItem(i);
            if (menuBean != null) {
                tv.setText(menuBean.getName());
                ToonImageLoader.getInstance().displayImage(menuBean.getPicUrl(), iv, options);
                // Menu rows are tagged with the bean itself.
                itemLinearLayout.setTag(menuBean);
                itemLinearLayout.setOnClickListener(listener);
            }
        }
        return view;
    }
}
