/*
 * Shows a list of app groups, one row per group, with a title, an optional remark and arrow, a
 * divider, and a nested grid of the group's apps. getView reuses each row's child views through a
 * ViewHolder kept in the view tag. On every bind it builds a new MCHomeGroupAdapter for the grid.
 * A tap on the remark goes to the onClickCallBack set by setmCallBack, and a tap on a grid cell
 * goes to the OnClickServeItemListener given at construction as a FirstPageInfo. refreshData swaps
 * the list and asks the view to rebind.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.listener.OnClickServeItemListener;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.NoScrollGridView;

import java.util.List;

public class MCHomePageAdapter extends BaseAdapter {

    private Activity mContext;
    private List<AppGroupsBean> homePages;
    private final OnClickServeItemListener mListener;
    /**
     * Receives remark taps. The remark click handler calls it directly, so it has to be set
     * through setmCallBack before any row's remark can be tapped.
     */
    private onClickCallBack mCallBack;

    public onClickCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(onClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    public MCHomePageAdapter(Activity context, List<AppGroupsBean> homePages, OnClickServeItemListener listener) {
        this.mContext = context;
        this.homePages = homePages;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn until refreshData supplies a list.
        return homePages != null ? homePages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return homePages != null ? homePages.get(position) : new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolde = null;
        AppGroupsBean appGroupsBean = homePages.get(position);
        // Child views are looked up and stored in a holder only when a new row is inflated. A
        // recycled row gets its holder back from the tag set here, so setTag must stay on this
        // path.
        if (convertView == null) {
            viewHolde = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_mc_home_page, null);
            viewHolde.title = (TextView)convertView.findViewById(R.id.tv_mc_home_title);
            viewHolde.more = (TextView) convertView.findViewById(R.id.tv_mc_home_more);
            viewHolde.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolde.end = convertView.findViewById(R.id.v_title_end);
            viewHolde.gvServeItem = (NoScrollGridView) convertView.findViewById(R.id.gv_serve_item);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolder) convertView.getTag();
        }
        if (appGroupsBean != null) {

            // The title is written only when it is non-empty, so a recycled row whose group has no
            // title keeps the text of the row it last showed.
            if (!TextUtils.isEmpty(appGroupsBean.getTitle())) {
                viewHolde.title.setText(appGroupsBean.getTitle());
            }
            // The remark text and its arrow are always shown or hidden together.
            if (!TextUtils.isEmpty(appGroupsBean.getRemark())) {
                viewHolde.more.setText(appGroupsBean.getRemark());
                viewHolde.more.setVisibility(View.VISIBLE);
                viewHolde.arrow.setVisibility(View.VISIBLE);
            } else {
                viewHolde.more.setVisibility(View.GONE);
                viewHolde.arrow.setVisibility(View.GONE);
            }

            // Two-column groups use a vertical spacing of 1. Any other cols value, for example 3
            // or 0, falls through to four columns with a spacing of 65.
            if (appGroupsBean.getCols() == 2) {
                viewHolde.gvServeItem.setNumColumns(2);
                viewHolde.gvServeItem.setVerticalSpacing(1);
            } else {
                viewHolde.gvServeItem.setNumColumns(4);
                viewHolde.gvServeItem.setVerticalSpacing(65);
            }




            // The divider shows on every row except the last. With 3 groups, positions 0 and 1
            // show it and position 2 hides it.
            if (position != getCount() -1){
                viewHolde.end.setVisibility(View.VISIBLE);
            }else{
                viewHolde.end.setVisibility(View.GONE);
            }
        }
        // A new grid adapter is made on every bind, so a recycled row always shows the apps of the
        // group now at this position.
        viewHolde.gvServeItem.setAdapter(new MCHomeGroupAdapter(mContext, appGroupsBean.getAppInfoList(),
                appGroupsBean.getCols(), appGroupsBean.getGroupType()));

        // The listener is set again on each bind, so the captured position always matches the
        // group the row currently shows.
        viewHolde.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onClickcallback((AppGroupsBean)getItem(position));
            }
        });

        // Here position is the grid cell's index. The parent's adapter is the MCHomeGroupAdapter
        // set just above, and its items are cast to FirstPageInfo.
        viewHolde.gvServeItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onClicServeItem(
                        (FirstPageInfo)parent.getAdapter().getItem(position));
            }
        });

            return convertView;
    }

    public void refreshData(List<AppGroupsBean> mHomePage) {
        // The caller's list is stored by reference, not copied, so later changes to that list
        // appear at the next rebind.
        homePages = mHomePage;
        notifyDataSetChanged();
    }

    public interface onClickCallBack {
        void onClickcallback(AppGroupsBean data);
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder{
        public TextView title;
        public TextView more;
        public ImageView arrow;
        public View end;
        public NoScrollGridView gvServeItem;
    }
}
