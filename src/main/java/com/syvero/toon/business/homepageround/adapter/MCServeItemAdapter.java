/*
 * Fills a grid with app icons and titles from a list of FirstPageInfo. The list is copied in and
 * icons are loaded through ToonImageLoader with one shared config. When the type passed in is 5,
 * icons are enlarged to 132 pixels square. refreshData replaces the contents only when it gets a
 * non-empty list.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MCServeItemAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<FirstPageInfo> mBjServeItems = new ArrayList<FirstPageInfo>();
	/**
	 * The group type from the constructor. Only the value 5 changes the layout.
	 */
	private int type;
	/**
	 * Uses one placeholder for loading, empty and failed images. RGB_565 decoding takes 2 bytes
	 * per pixel instead of the 4 used by ARGB_8888.
	 */
	private ToonDisplayImageConfig mOptions;


	public MCServeItemAdapter(Context context, List<FirstPageInfo> bjServe, int type) {
		// A null or empty input leaves the grid empty.
		if(bjServe != null && bjServe.size() > 0){
			this.mBjServeItems.addAll(bjServe);
		}
		mContext = context;
		this.type = type;
		this.mOptions = new ToonDisplayImageConfig.Builder()
				.showImageOnLoading(R.drawable.default_app_iamge)
				.showImageForEmptyUri(R.drawable.default_app_iamge)
				.showImageOnFail(R.drawable.default_app_iamge)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return mBjServeItems != null ? mBjServeItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mBjServeItems != null ? mBjServeItems.get(position) : new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_serve_app,null);
		}

		FirstPageInfo appsBean = mBjServeItems.get(position);

		ShapeImageView ivAppIcon = (ShapeImageView) ViewHolder.get(convertView, R.id.iv_serve_app_icon);
		// Type 5 sets the icon to 132 by 132 pixels, since layout params are in pixels. Other
		// types keep the size that is already in the cell's layout params.
		if(type== 5){
			ViewGroup.LayoutParams layoutParams = ivAppIcon.getLayoutParams();
			layoutParams.height = 132;
			layoutParams.width = 132;
			ivAppIcon.setLayoutParams(layoutParams);
		}
        ToonImageLoader.getInstance().displayImage(appsBean.getAppIcon(), ivAppIcon, mOptions);

		TextView tvServeTitle = (TextView) ViewHolder.get(convertView, R.id.tv_serve_app_title);
		tvServeTitle.setText(appsBean.getAppTitle());

		return convertView;
	}

	public void refreshData(List<FirstPageInfo> bjServeGroup) {
		// A null or empty list is ignored, so the current icons stay and no notify is sent.
		if (bjServeGroup != null&&bjServeGroup.size()>0){
			mBjServeItems.clear();
			mBjServeItems.addAll(bjServeGroup);
			this.notifyDataSetChanged();
		}

	}
}
