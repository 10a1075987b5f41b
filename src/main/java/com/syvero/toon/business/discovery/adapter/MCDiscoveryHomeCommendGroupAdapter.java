/*
 * Builds rows for a discovery home list that mixes recommended groups, services and quick "about"
 * entries, using one of three layouts chosen by each item's runtime type. The constructor sets up
 * its own image options, and every row loads its picture through ImageLoader with them.
 * updateListView swaps in a new list and refreshes the rows. getCount treats a null list as empty,
 * so no rows are shown until a list is set.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

import java.util.List;

public class MCDiscoveryHomeCommendGroupAdapter extends DiscoveryHomeCommendGroupAdapter {
    /**
     * 构造函数
     */
    public MCDiscoveryHomeCommendGroupAdapter(Context context, List<?> list) {
        // After the superclass constructor runs with 0 as its third argument, options, mList and
        // mContext are assigned here, so these are the values the rows use.
        super(context, list, 0);
        // One placeholder drawable covers loading, an empty URI and a failed load. RGB_565 stores
        // two bytes per pixel instead of four, and EXACTLY scales the picture to the target size.
        options = new DisplayImageOptions.Builder().cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.drawable.communication_pic_load_fail)
                .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
                .showImageOnFail(R.drawable.communication_pic_load_fail)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mList = list;
        mContext = context;
    }

    @Override
    public void updateListView(List<DiscoveryRecommendedGroupBean> listData) {
        // The passed list reference itself is kept, so later changes the caller makes to it appear
        // on the next refresh.
        mList = listData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (mList.get(i) instanceof DiscoveryRecommendedGroupBean) {
            DiscoveryRecommendedGroupBean discoveryHomeCommendGroupBean = (DiscoveryRecommendedGroupBean) mList.get(i);
            if (null == view) {

                view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_commend_group_view_mc, null);
            }
            ShapeImageView headImageIv = (ShapeImageView) view.findViewById(R.id.headImage);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            headImageIv.changeShapeType(2);
            ImageLoader.getInstance().displayImage(discoveryHomeCommendGroupBean.getPicUrl(), headImageIv, options);
            tvName.setText(discoveryHomeCommendGroupBean.getGroupName());
            // The group number is followed by "人", so 30 shows as "30人".
            tvNumber.setText(discoveryHomeCommendGroupBean.getGroupNum() + "人");
        } else if (mList.get(i) instanceof DiscoveryServiceBean) {
            DiscoveryServiceBean discoveryToonViciityServiceBean = (DiscoveryServiceBean) mList.get(i);
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_viciity_services_view_mc, null);
            }
            view.findViewById(R.id.socialVicinityNode);
            ShapeImageView headImage = (ShapeImageView) view.findViewById(R.id.headImage);
            TextView serviceText_left = (TextView) view.findViewById(R.id.serviceText_left);
            TextView serviceText_right = (TextView) view.findViewById(R.id.serviceText_right);
            TextView shortTitle = (TextView) view.findViewById(R.id.shortTitle);
            headImage.changeShapeType(2);
            ImageLoader.getInstance().displayImage(discoveryToonViciityServiceBean.getPicUrl(), headImage, options);
            shortTitle.setText(discoveryToonViciityServiceBean.getName());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, which
            // marks the right-hand price as crossed out. For a favorable price of 9.9 and a price
            // of 19.9, the left text reads "¥9.9" and the right reads a struck "¥19.9".
            serviceText_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            serviceText_left.setText("¥" + discoveryToonViciityServiceBean.getFavorablePrice());
            serviceText_right.setText("¥" + discoveryToonViciityServiceBean.getPrice());

        } else if (mList.get(i) instanceof DiscoveryHomeAboutFastBeans) {
            DiscoveryHomeAboutFastBeans discoveryToonViciityServiceBean = (DiscoveryHomeAboutFastBeans) mList.get(i);
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_about_fast_mc, null);
            }
            ShapeImageView iv_about_fast = (ShapeImageView) view.findViewById(R.id.iv_about_fast);
            TextView tv_about_tag = (TextView) view.findViewById(R.id.tv_about_tag);
            TextView tv_about_name = (TextView) view.findViewById(R.id.tv_about_name);
            iv_about_fast.changeShapeType(1);
            ImageLoader.getInstance().displayImage(discoveryToonViciityServiceBean.getPicUrl(), iv_about_fast, options);
            tv_about_tag.setText(discoveryToonViciityServiceBean.getTag());
            tv_about_name.setText(discoveryToonViciityServiceBean.getName());

        }
        return view;
    }
}
