/*
 * Shows app categories as rows, each with a title over a four-column grid of apps run by
 * AppItemManagerAdapter. The values given through the setters (list view, showBG, callback, item
 * click) are handed to a new inner adapter each time a row is bound. A change to any of them only
 * shows after the rows are bound again. updateItemData reaches into a row's grid to update a
 * single app.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.listener.AddDataInterface;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManagerAppsAdapter extends ArrayListAdapter<AppGroupsBean> {

    /**
     * The list view that shows this adapter. updateItemData uses it to find row views.
     */
    private NoScrollListView listview;
    private boolean isShowBG;
    private AddDataInterface callback;
    private OnItemClickAPP appitemclick;

    public void setNoScrollListView(NoScrollListView listview) {
        this.listview = listview;
    }

    public void showBG(boolean showbg) {
        this.isShowBG = showbg;
    }

    public void setOperationApp(AddDataInterface addcategory) {
        this.callback = addcategory;
    }

    public void setAppItemClick(OnItemClickAPP appitemclick) {
        this.appitemclick = appitemclick;
    }

    public ManagerAppsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_view_type_a, null);
        }
        TextView serviceType = (TextView) ViewHolder.get(convertView, R.id.serviceType);
        NoScrollGridView gridview = (NoScrollGridView) ViewHolder.get(convertView, R.id.gridview);
        View intervalview = (View) ViewHolder.get(convertView, R.id.intervalview);
        // The interval view is hidden on every row.
        intervalview.setVisibility(View.GONE);

        // A new inner adapter is made per bind, so it picks up the current showBG, callback and
        // click-handler values.
        final AppItemManagerAdapter appAdapter = new AppItemManagerAdapter(mContext);
        appAdapter.setGridView(gridview);
        // 是否显示“-”
        appAdapter.showBG(isShowBG);
        appAdapter.setOperationApp(callback);
        appAdapter.setAppItemClick(appitemclick);
        gridview.setNumColumns(4);
        gridview.setAdapter(appAdapter);
        AppGroupsBean agb = getList().get(position);
        // 初始化数据
        if (agb != null) {
            // A missing title shows as an empty string. The classify name is passed on only when
            // the title is non-empty.
            serviceType.setText(!TextUtils.isEmpty(agb.getTitle()) ? agb.getTitle() : "");
            if (!TextUtils.isEmpty(agb.getTitle())) {
                appAdapter.setClassifyName(agb.getTitle());
            }
            List<FirstPageInfo> fpiList = agb.getAppInfoList();
            if (fpiList != null && fpiList.size() > 0) {
                // The apps are handed over only when there are some. The cast requires
                // getAppInfoList to return an ArrayList, otherwise a ClassCastException is thrown.
                appAdapter.setList((ArrayList<FirstPageInfo>) fpiList);
            }
        }
        return convertView;
    }

    /**
     * getChildAt indexes the list's currently attached child views, so position means an index
     * among those. The grid's own adapter then gets its grid reference again before
     * updateItemData(id, isselect) is applied to it.
     */
    public void updateItemData(int position, long id, boolean isselect) {
        if (listview == null || listview.getCount() <= 0) return;
        View view = listview.getChildAt(position);
        NoScrollGridView gridview = ((NoScrollGridView) view.findViewById(R.id.gridview));
        AppItemManagerAdapter appAdapter = ((AppItemManagerAdapter) gridview.getAdapter());
        if (appAdapter == null) return;
        appAdapter.setGridView(gridview);
        appAdapter.updateItemData(id, isselect);
    }
}
