/*
 * Lists the work bench personal center entries, and each row shows its bean's name and icon with
 * divider styling fixed by position. updateData swaps in a whole new list and refreshes. getItem
 * and getView index the list without a null check, relying on getCount, which reports 0 for a null
 * list.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.WorkBenchPersonalBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class WorkBenchPersonalCenterAdapter extends BaseAdapter {

    private List<WorkBenchPersonalBean> mStringList;
    private Context mContext;

    public WorkBenchPersonalCenterAdapter(Context mContext, List<WorkBenchPersonalBean> stringList) {
        this.mContext = mContext;
        this.mStringList = stringList;
    }

    @Override
    public int getCount() {
        return mStringList != null ? mStringList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mStringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is; every visibility below is set on each call, so a
        // reused row never keeps the styling of its former position. Inflating with no parent
        // means the layout params from the row XML's root are not applied.
        convertView = null == convertView ? LayoutInflater.from(mContext).inflate(R.layout.item_workbench_personal_view, null) : convertView;
        ImageView icon = ViewHolder.get(convertView, R.id.iv_item_icon);
        TextView name = ViewHolder.get(convertView, R.id.tv_item_name);
        TextView authStatus = ViewHolder.get(convertView, R.id.tv_auth_status);
        View driver = ViewHolder.get(convertView, R.id.view_driver);
        View viewLineBut = ViewHolder.get(convertView, R.id.view_dev_line_button);
        View viewLineTop = ViewHolder.get(convertView, R.id.view_line);
        View viewLineShort = ViewHolder.get(convertView, R.id.view_line_short);
        // The auth status text is hidden on every row in this adapter.
        authStatus.setVisibility(View.GONE);
        name.setText(mStringList.get(i).getName());
        icon.setImageResource(mStringList.get(i).getIcon());
        // Position 1 or 2 shows the divider with top and bottom lines, and position 3 shows only
        // the divider. Position 0 and every position from 4 on show only the short line; for
        // example, position 5 gets the short line and no divider.
        if (i == 1 || i == 2) {
            driver.setVisibility(View.VISIBLE);
            viewLineTop.setVisibility(View.VISIBLE);
            viewLineBut.setVisibility(View.VISIBLE);
            viewLineShort.setVisibility(View.GONE);
        } else if (i == 3) {
            driver.setVisibility(View.VISIBLE);
            viewLineTop.setVisibility(View.GONE);
            viewLineBut.setVisibility(View.GONE);
            viewLineShort.setVisibility(View.GONE);
        } else {
            driver.setVisibility(View.GONE);
            viewLineBut.setVisibility(View.GONE);
            viewLineTop.setVisibility(View.GONE);
            viewLineShort.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void updateData(List<WorkBenchPersonalBean> stringList) {
        // The reference is stored rather than copied, so later changes the caller makes to the
        // list show on the next refresh.
        this.mStringList = stringList;
        notifyDataSetChanged();
    }
}
