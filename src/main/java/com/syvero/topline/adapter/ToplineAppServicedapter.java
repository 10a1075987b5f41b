/*
 * Lists AppServiceBean entries from ArrayListAdapter, showing each one's title and icon and
 * capping the visible count at eight. getView reuses the passed-in row when there is one and looks
 * up child views through ViewHolder.get. Each bind attaches a position-bound click listener that
 * passes the bean with the "function-application" tag to the listener set through
 * setOnItemClickApp. The constructor reads the display width once and builds one image config
 * shared by all rows.
 */
package com.syvero.topline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.listener.OnItemClickAPP;

public class ToplineAppServicedapter extends ArrayListAdapter<AppServiceBean> {
	/**
	 * Default display width in pixels, read once when the adapter is built.
	 */
	private int width;
	private ToonDisplayImageConfig mOptions;
	private OnItemClickAPP apponclick;
	
	public void setOnItemClickApp(OnItemClickAPP oncliclk){
		this.apponclick=oncliclk;
	}
	public ToplineAppServicedapter(Context context) {
		super(context);
		// "window" is the system service name for the WindowManager.
		WindowManager wm = (WindowManager) context.getSystemService("window");
		width = wm.getDefaultDisplay().getWidth();
		mOptions = new ToonDisplayImageConfig.Builder()
		 .showImageForEmptyUri(R.drawable.appsevice_placeholder)//设置图片Uri为空或是错误的时候显示的图片
		 .showImageOnLoading(R.drawable.appsevice_placeholder)//设置图片在加载中显示的图片
		 .showImageOnFail(R.drawable.appsevice_placeholder)//设置图片加载失败的时候显示的图片
		 .cacheInMemory(true)//设置下载的图片是否缓存在内存中
		 .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		 .considerExifParams(true)//允许通过EXTIF参照调整照片方向
		 .build();//构建完成
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so inflation happens only when no view is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.topline_adapter_app_item, null);
		}
		TextView appName = ViewHolder.get(convertView, R.id.appName);
		ImageView appicon = ViewHolder.get(convertView, R.id.appicon);
	    // position is below getCount, so the index is at most 7.
	    AppServiceBean fpi = getList().get(position);
	    if(fpi!=null){
	    	if(!TextUtils.isEmpty(fpi.getAppTitle())){
	    		appName.setText(fpi.getAppTitle());
	    	}
	    	ToonImageLoader.getInstance().displayImage(TextUtils.isEmpty(fpi.getIcon())?"":fpi.getIcon(), appicon, mOptions);
	    }
	    // A new listener is made on each bind and captures this position, so a recycled row
	    // reports the position it was last bound to.
	    convertView.setOnClickListener(new itemClick(position));
       return convertView;
	}
	
	@NBSInstrumented
	private class itemClick implements View.OnClickListener{
		private int position;

		public itemClick(int position){
			super();
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			AppServiceBean fip = getList().get(position);
			// Clicks are ignored while no listener has been set or when the entry at that position
			// is null.
			if(apponclick!=null){
				if(fip!=null){
					apponclick.onitemClick("function-application",fip);
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	// 最多显示 8 个
	@Override
	public int getCount() {
		// Example: 12 entries show 8, 5 entries show 5, and a null list shows 0.
		int count = 0;
		if(mList == null){
			count = 0;
		}else if(mList.size() <= 8){
			count = mList.size();
		}else {
			count = 8;
		}
		return count;
	}
	
}
