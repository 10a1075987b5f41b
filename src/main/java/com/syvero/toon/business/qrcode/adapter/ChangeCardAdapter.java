/*
 * Adapts a list of feed cards for a list view. For each card it picks one of three row layouts
 * from the enter type of the card's feed id, and it marks the card whose feed id matches the
 * stored selection. getItemViewType chooses the layout, and getView inflates or reuses a row, then
 * fills in the title, subtitle and avatar. showSelectIcon then shows or hides that row's check
 * icon. setNotifyData and setSelectFeedId replace the list or the selection and redraw the rows.
 */
package com.syvero.toon.business.qrcode.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class ChangeCardAdapter extends BaseAdapter {
    /**
     * View type values start at 1, and PERSONAL is also the fallback type for null or id-less
     * cards.
     */
    private final int PERSONAL = 1;// 个人名片
    private final int STAFF = 2;// 职员名片
    private final int ORG = 3;// 企业名片
    /**
     * Returned as the view type count. It is one more than the highest type value, so the values 1
     * to 3 all fall below it, as the adapter contract requires.
     */
    private final int SHOW_TYPE = 4;

    private List<TNPFeed> mTNPFeeds;
    private Context mContext;
    /**
     * Feed id of the currently selected card; null or empty means no selection has been set.
     */
    private String feedId;

    public ChangeCardAdapter(Context context, List<TNPFeed> tnpFeeds) {
        this.mTNPFeeds = tnpFeeds;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mTNPFeeds != null ? mTNPFeeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTNPFeeds != null && mTNPFeeds.get(position) != null ? mTNPFeeds.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return SHOW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        // A card with no feed id cannot be classified, so it uses the personal layout.
        if (tnpFeed == null || TextUtils.isEmpty(tnpFeed.getFeedId()))
            return 1;
        String feedId = tnpFeed.getFeedId();
        // Enter type 4 maps to ORG and 5 maps to STAFF. Any other value falls through to PERSONAL;
        // for example, enter type 1 returns 1.
        switch (FeedUtils.getEnterType(feedId)) {//读取名片的enterType
            case 4:
                return ORG;
            case 5:
                return STAFF;
        }
        return PERSONAL;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        String itemFeedId = tnpFeed.getFeedId();
        String itemAvatarId = tnpFeed.getAvatarId();
        ImageView ivCardSelect;
        switch (getItemViewType(position)) {
            case PERSONAL:
                // A recycled convertView is reused as it is. This relies on the list view passing
                // back only rows of the same view type.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_card, null);
                }
                TextView name = ViewHolder.get(convertView, R.id.setting_name);
                TextView subTitle = ViewHolder.get(convertView, R.id.setting_service_subtitle);
                ShapeImageView avatarImage = ViewHolder.get(convertView, R.id.setting_avatar);
                RelativeLayout rankValueLayout = ViewHolder.get(convertView, R.id.setting_rank_value_rl);
                TextView rankValueText = ViewHolder.get(convertView, R.id.setting_rank_value);
                LinearLayout creditLayout = ViewHolder.get(convertView, R.id.ll_credit);
                TextView creditTitleText = ViewHolder.get(convertView, R.id.tv_credit_title);
                LinearLayout creditLevelLayout = ViewHolder.get(convertView, R.id.ll_credit_level);
                ivCardSelect = ViewHolder.get(convertView, R.id.iv_card_select);
                name.setText(tnpFeed.getTitle());
                subTitle.setText(tnpFeed.getSubtitle());
                AvatarUtils.showAvatar(mContext, itemFeedId,"", itemAvatarId, avatarImage);
                showSelectIcon(ivCardSelect,itemFeedId);
                break;
            case STAFF:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_staff, null);
                }
                TextView tvStaffName = ViewHolder.get(convertView, R.id.tv_staff_title);
                TextView tvStaffSubtitle = ViewHolder.get(convertView, R.id.tv_staff_subtitle);
                ShapeImageView staffImageView = ViewHolder.get(convertView, R.id.iv_staff_avatar);
                TextView staffPositionText = ViewHolder.get(convertView, R.id.tv_staff_position);
                ivCardSelect = ViewHolder.get(convertView, R.id.iv_staff_select);
                tvStaffName.setText(tnpFeed.getTitle());
                tvStaffSubtitle.setText(tnpFeed.getSubtitle());
                AvatarUtils.showAvatar(mContext, itemFeedId,"", itemAvatarId, staffImageView);
                showSelectIcon(ivCardSelect,itemFeedId);
                break;
            case ORG:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_enterprise, null);
                }
                TextView tvOrgName = ViewHolder.get(convertView, R.id.tv_company_title);
                TextView tvOrgSubtitle = ViewHolder.get(convertView, R.id.tv_company_subtitle);
                ShapeImageView orgAvatar = ViewHolder.get(convertView, R.id.iv_company_avatar);
                ivCardSelect = ViewHolder.get(convertView, R.id.iv_com_select);
                tvOrgName.setText(tnpFeed.getTitle());
                tvOrgSubtitle.setText(tnpFeed.getSubtitle());
                AvatarUtils.showAvatar(mContext, itemFeedId,"", itemAvatarId, orgAvatar);
                showSelectIcon(ivCardSelect,itemFeedId);
                break;
        }
        return convertView;
    }

    /**
     * Shows the icon only on the row whose feed id equals the selected one and hides it on every
     * other row. With no selection set, it returns early and leaves the icon's current visibility
     * as it was.
     */
    private void showSelectIcon(ImageView imageView,String itemFeedId){
        if (TextUtils.isEmpty(feedId)){
            return;
        }
        if (TextUtils.equals(itemFeedId,feedId)){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the backing list reference and redraws. The list is held by reference, so later
     * changes to it show on the next redraw.
     */
    public void setNotifyData(List<TNPFeed> list) {
        mTNPFeeds = list;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the selection and redraws the visible rows, so the check icon moves to the newly
     * selected card.
     */
    public void setSelectFeedId(String feedId) {
        this.feedId = feedId;
        this.notifyDataSetChanged();
    }

}
