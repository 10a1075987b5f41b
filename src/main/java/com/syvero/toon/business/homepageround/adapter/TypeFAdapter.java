/*
 * Shows FirstPageInfo entries in a list-style adapter built on ArrayListAdapter, which supplies
 * mContext and getItem. Each row displays only its entry's icon, with a gray placeholder for an
 * empty URL, while loading and on failure. A click hands the row's entry to the listener given
 * through setOnItemClickApp.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class TypeFAdapter extends ArrayListAdapter<FirstPageInfo> {
    private OnItemClickAPP apponclick;

    /**
     * Built once per adapter instance, when its fields are initialized.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_gray)
            .showImageOnLoading(R.drawable.default_gray)
            .showImageOnFail(R.drawable.default_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public TypeFAdapter(Context context) {
        super(context);
    }

    /**
     * Reuses convertView when given, and casts the inherited getItem result to FirstPageInfo.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_f, null);
        }
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);
        View subtitleView = ViewHolder.get(convertView, R.id.subtitleView);
        FirstPageInfo fpi = (FirstPageInfo) getItem(position);
        // A null entry gets neither an image nor a click listener, so a recycled row keeps what it
        // had.
        if (fpi != null) {
            // A null or empty icon URL becomes "", so the empty-URI placeholder applies.
            ToonImageLoader.getInstance().displayImage(!TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", typebImage, mOptions);
            convertView.setOnClickListener(new OnItemClick(fpi));
        }

        return convertView;
    }

    /**
     * Forwards the captured entry only when both it and the listener are non-null, with the
     * NBSEventTraceEngine enter and exit calls wrapped around it.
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
