/*
 * Turns a list of activity details into at most three list rows, each showing an image, a title
 * and a formatted start time. getView looks up the row's views into shared fields, and showData
 * then fills them, so the two run back to back on the same row. clear drops every reference, after
 * which getCount reports zero.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dto.plugin.TNPActivitiesDetail;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.DateUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class EventAdapter extends BaseAdapter {
	private List<?> dataList;
	private Context context;
	private ToonDisplayImageConfig option;
	private ToonImageLoader mImageLoader;
	/**
	 * Row views held between getView and showData; they always point at whichever row was bound
	 * last.
	 */
	private ShapeImageView sivIcon;
	private TextView tvTitle, tvNumber, tvTime;

	public EventAdapter(Context context, List<?> dataList) {
		this.context = context;
		this.dataList = dataList;
		option = new ToonDisplayImageConfig.Builder()
				.showImageForEmptyUri(R.drawable.default_head_activities)
				.showImageOnLoading(R.drawable.default_head_activities)
				.showImageOnFail(R.drawable.default_head_activities)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		mImageLoader = ToonImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		int size = 0;
		if (dataList != null) {
			// Caps the row count at three, so five activities still show only three rows.
			size = dataList.size() > 3 ? 3 : dataList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_open_event_list, null);
		}

		View vDivider = ViewHolder.get(convertView, R.id.v_open_event_divider);
		// The first row hides its top divider, so dividers appear only between entries.
		if(position == 0) {
			vDivider.setVisibility(View.GONE);
		} else {
			vDivider.setVisibility(View.VISIBLE);
		}
		sivIcon = ViewHolder.get(convertView, R.id.iv_open_event_icon);
		tvTitle = ViewHolder.get(convertView, R.id.tv_open_event_title);
		tvNumber = ViewHolder.get(convertView, R.id.tv_open_event_number);
		tvNumber.setVisibility(View.GONE);
		tvTime = ViewHolder.get(convertView, R.id.tv_open_event_time);
		// Every element must be a TNPActivitiesDetail, or this cast throws ClassCastException.
		TNPActivitiesDetail availableActivities = (TNPActivitiesDetail) dataList
				.get(position);
		showData(availableActivities.getImage(),
				availableActivities.getTitle(),
				availableActivities.getStart_time());
		return convertView;
	}

	private void showData(String iconUri, String title, String createdTimestamp) {
		mImageLoader.displayImage(iconUri, sivIcon, option);
		tvTitle.setText(title);
		tvTime.setText(getOpenEventTime(createdTimestamp));
	}

	private static final String TIME_NEED_START = "开始时间：";

	public static String getOpenEventTime(String time) {
		String showTime = "";
		// Treats time as a timestamp in seconds: "1500000000" becomes 1500000000000 ms, which is
		// formatted as yyyy-MM-dd HH:mm after the label. Null or empty input yields an empty
		// string.
		if (!TextUtils.isEmpty(time)) {
			try {
				showTime = TIME_NEED_START
						+ DateUtils.convertToTime(
								Long.parseLong(time) * 1000,
								"yyyy-MM-dd HH:mm");
			} catch (Exception e) {
				ToonLog.log_e("StringUtils", "转换时间出现异常");
			}

		}
		return showTime;
	}

	public void clear() {
		this.context = null;
		this.dataList = null;
		this.mImageLoader = null;
		this.option = null;
		this.sivIcon = null;
		this.tvTitle = null;
		this.tvNumber = null;
		this.tvTime = null;
	}

	/**
	 * Replaces the list and asks the attached view to redraw; only the first three entries will
	 * appear.
	 */
	public void setData(List<?> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}
}
