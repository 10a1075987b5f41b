/*
 * Binds FirstPageInfo entries to tiles made of a title, a subtitle and an icon, on top of
 * ArrayListAdapter, which supplies mContext and getItem. The screen width is read once in the
 * constructor, and on displays narrower than 1000 px the title text is shrunk. Unlike
 * TypeAAdapter, the click listener holds the bound entry itself, and it is attached only when that
 * entry is non-null. Clicks go to the OnItemClickAPP set through setOnItemClickApp.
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
 * 服务推荐
 */
public class TypeBAdapter extends ArrayListAdapter<FirstPageInfo> {
    // 图片下载配置
    private ToonDisplayImageConfig mOptions;

    private OnItemClickAPP apponclick;

    /**
     * Display width in pixels, read once in the constructor.
     */
    private int width;

    /**
     * Optional; while it is unset, clicks are ignored.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public TypeBAdapter(Context context) {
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
                    R.layout.adapter_item_type_b, null);
        }
        TextView appName = (TextView) ViewHolder.get(convertView, R.id.titleTextview);
        TextView appSubtitle = (TextView) ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView appicon = (ImageView) ViewHolder.get(convertView, R.id.typebImage);
        ViewHolder.get(convertView, R.id.intervalline);
        // On displays narrower than 1000 px the title size comes from dimen_7, converted through
        // ScreenUtil.sp2px and then px2dp.
        if(width<1000){
            float size = mContext.getResources().getDimension(R.dimen.dimen_7);
            int textSize = ScreenUtil.px2dp(ScreenUtil.sp2px(mContext, size));
            appName.setTextSize(textSize);
        }
        FirstPageInfo fpi = (FirstPageInfo) getItem(position);
        if (fpi != null) {
            // An empty title or subtitle leaves the text already in the recycled view.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            }

            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                appSubtitle.setText(fpi.getAppSubTitle());
            }
            // A missing icon URL is passed on as an empty string instead of null.
            ToonImageLoader.getInstance().displayImage(
                    !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", appicon, mOptions);

            // The listener captures this entry, so the click reports the entry bound here whatever
            // the list later becomes.
            convertView.setOnClickListener(new OnItemClick(fpi));

        }
        return convertView;
    }

    /**
     * Forwards the entry it was built with, and only when both that entry and the listener are
     * non-null.
     */
    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
            NBSEventTraceEngine.onClickEventExit();

        }
    }

}
