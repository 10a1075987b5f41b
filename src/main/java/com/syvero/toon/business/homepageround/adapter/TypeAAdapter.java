/*
 * Binds FirstPageInfo entries to tiles made of a title and an icon, on top of ArrayListAdapter,
 * which supplies mContext, getItem and getList. The screen width is read once in the constructor
 * and used to shrink the title text on narrow displays. An entry titled "全部" gets a bundled
 * drawable and all others load their icon URL. Each click looks up the entry by position at that
 * moment and passes it to the OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 适配器，应用推荐
 */
public class TypeAAdapter extends ArrayListAdapter<FirstPageInfo> {
    // 图片下载配置
    private ToonDisplayImageConfig mOptions;

    private OnItemClickAPP apponclick;

    /**
     * Display width in pixels, read once at construction and not refreshed afterwards.
     */
    private int width;

    /**
     * Optional; while it is unset, clicks do nothing.
     */
    public void setOnItemClickApp(OnItemClickAPP onApponclick) {
        this.apponclick = onApponclick;
    }

    public TypeAAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // 默认图片下载配置
        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray).showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_item_type_a, null);
        }
        TextView appName = (TextView) ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = (ImageView) ViewHolder.get(convertView, R.id.appicon);
        // Only displays narrower than 1000 px get the smaller title: dimen_6 goes through
        // ScreenUtil.sp2px and then px2dp before it reaches setTextSize.
        if(width<1000){
            float size = mContext.getResources().getDimension(R.dimen.dimen_6);
            int textSize = ScreenUtil.px2dp(ScreenUtil.sp2px(mContext, size));
            appName.setTextSize(textSize);
        }
        FirstPageInfo fpi = (FirstPageInfo) getItem(position);
        if (fpi != null) {
            // An empty title leaves the text the recycled view already had.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            }
            if (!TextUtils.isEmpty(fpi.getAppTitle()) && fpi.getAppTitle().equals("全部")) {
                appicon.setImageResource(R.drawable.allapp_icon);
            } else {
                // A missing icon URL is passed on as an empty string instead of null.
                ToonImageLoader.getInstance().displayImage(
                        !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", appicon, mOptions);
            }
        }
        // A new listener on each bind carries the current position, so a recycled view always
        // reports the row it now shows.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    private class itemClick implements View.OnClickListener {
        private int position;

        public itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The entry is read from the current list when the click happens, not when the row was
            // bound; the NBS enter and exit calls bracket the callback.
            FirstPageInfo fip = getList().get(position);
            if (apponclick != null && fip != null) {
                apponclick.onitemClick(fip);
            }
            NBSEventTraceEngine.onClickEventExit();

        }
    }
}
