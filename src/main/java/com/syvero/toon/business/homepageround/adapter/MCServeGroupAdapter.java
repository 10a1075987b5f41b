/*
 * Shows service groups as rows, each with a title and a grid of that group's apps driven by
 * MCServeItemAdapter. The adapter keeps its own copy of the groups, filled by the constructor and
 * by refreshData. A tap on a grid cell goes to the listener as the tapped FirstPageInfo.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.listener.OnClickServeItemListener;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MCServeGroupAdapter extends BaseAdapter {

	private final Activity mActivity;
	/**
	 * This is the adapter's own list and starts empty. Groups are copied in, so later changes to
	 * the caller's list do not change the row count.
	 */
	private final List<AppGroupsBean> mBjServeGroup = new ArrayList<AppGroupsBean>();
	private final OnClickServeItemListener mListener;

	public MCServeGroupAdapter(Activity context, List<AppGroupsBean> bjServe,
                               OnClickServeItemListener listener) {
		// A null or empty input leaves the list empty, so no rows are shown.
		if(bjServe != null && bjServe.size() > 0){
			this.mBjServeGroup.addAll(bjServe);
		}
		mActivity = context;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mBjServeGroup != null ? mBjServeGroup.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mBjServeGroup != null ? mBjServeGroup.get(position) : new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.item_serve_group,null);
		}
		AppGroupsBean appGroupsBean = mBjServeGroup.get(position);

		TextView title = (TextView) ViewHolder.get(convertView, R.id.tv_serve_group_title);
		title.setText(appGroupsBean.getTitle());

		GridView gvServeItem = (GridView) ViewHolder.get(convertView, R.id.gv_serve_item);
		// A new item adapter is built on every bind, with its type taken from the group's type, so
		// a recycled row shows the current group's apps.
		gvServeItem.setAdapter(new MCServeItemAdapter(mActivity, appGroupsBean.getAppInfoList(),
				appGroupsBean.getGroupType()));

		gvServeItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The inner position is the grid cell's index. Items come from the
				// MCServeItemAdapter set above.
				mListener.onClicServeItem(
						(FirstPageInfo)parent.getAdapter().getItem(position));
			}
		});

		return convertView;
	}

	public void refreshData(List<AppGroupsBean> bjServeGroup) {
		// A null or empty list is ignored, so the old groups stay on screen and no notify is sent.
		// A non-empty list replaces every group.
		if (bjServeGroup != null && bjServeGroup.size()>0){
			mBjServeGroup.clear();
			mBjServeGroup.addAll(bjServeGroup);
			this.notifyDataSetChanged();
		}

	}
}
