/*
 * Binds a list of personal-centre beans to rows showing an icon and a name, with divider lines
 * chosen by row position; updateData swaps in a new list and redraws.
 */
package com.syvero.toon.business.frame.view.adapter;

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

public class MCWorkBenchPersonalCenterAdapter extends BaseAdapter {

    private Context mContext;
    private List<WorkBenchPersonalBean> mStringList;

    public MCWorkBenchPersonalCenterAdapter(Context context, List<WorkBenchPersonalBean> stringList) {
        this.mContext = context;
        this.mStringList = stringList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        if (convertView == null) {
            // Only inflates when there is no recycled row; a reused row keeps the visibilities of
            // its old position until the branches below set them again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_personal_view, null);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.iv_item_icon);
        TextView textView = ViewHolder.get(convertView, R.id.tv_item_name);
        TextView tv_auth_status = ViewHolder.get(convertView, R.id.tv_auth_status);
        View view = ViewHolder.get(convertView, R.id.view_driver);
        View view_dev_line_button = ViewHolder.get(convertView, R.id.view_dev_line_button);
        View view_line = ViewHolder.get(convertView, R.id.view_line);
        View line_first = ViewHolder.get(convertView, R.id.view_line_short);
        // The auth status label is hidden on every row.
        tv_auth_status.setVisibility(View.GONE);
        textView.setText(mStringList.get(i).getName());
        imageView.setImageResource(mStringList.get(i).getIcon());
        // Every branch sets all four line views because rows are recycled. Rows 1 and 2 show the
        // divider and both lines, row 3 only the divider, and every other row only the short line.
        if (i == 1 || i == 2) {
            view.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            view_dev_line_button.setVisibility(View.VISIBLE);
            line_first.setVisibility(View.GONE);
        } else if (i == 3) {
            view.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            view_dev_line_button.setVisibility(View.GONE);
            line_first.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            view_dev_line_button.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            line_first.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 刷新数据
     */
    public void updateData(List<WorkBenchPersonalBean> beans) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // the next time rows are bound.
        this.mStringList = beans;
        notifyDataSetChanged();
    }
}
