/*
 * Feeds a RecyclerView with app entries laid out as fixed-size cells, each about a third of the
 * screen width. Each cell binds a title, a subtitle and an icon from its entry. Clicking a cell
 * hands that entry to the listener given through setOnItemClickApp. The list starts empty and is
 * replaced only by a non-empty setList call.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TypeEAdapter extends RecyclerView.Adapter {

    private OnItemClickAPP apponclick;
    /**
     * Screen width in pixels, read once in the constructor and used for both cell sizing and the
     * small-screen text size.
     */
    private int width = 0;
    private ToonDisplayImageConfig mOptions;
    private List<FirstPageInfo> list;
    private Context mContext;

    public TypeEAdapter(Context context) {

        list = new ArrayList<>();
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Click handlers read this field when a click happens, so a listener set after binding still
     * receives clicks.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_e, null);
        // Cell side is a third of the width left after 75 px; for a 1080 px screen, (1080 - 75) /
        // 3 = 335, giving a 335 x 357 cell.
        int w = ((width - 75)) / 3;
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(w, w + 22);
        view.setLayoutParams(rl);

        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        FirstPageInfo fpi = getList().get(position);
        // On screens narrower than 1000 px, the title size is derived from the dimen_7 resource
        // through ScreenUtil conversions.
        if (width < 1000) {
            int textSize = ScreenUtil.px2dp(ScreenUtil.sp2px(mContext, mContext.getResources().getDimension(R.dimen.dimen_7)));
            bean.titleTextview.setTextSize(textSize);
        }
        // A null entry skips binding, leaving the holder's previous contents and click listener in
        // place.
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                bean.titleTextview.setText(fpi.getAppTitle());
            }
            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                bean.subtitleTextview.setText(fpi.getAppSubTitle());
            }
            // A null or empty icon URL is passed as "", so the configured empty-URI image is
            // shown.
            ToonImageLoader.getInstance().displayImage(!TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", bean.typebImage, mOptions);
            // A new listener is created on each bind, capturing this position's entry.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Null or empty input is ignored, so this method can't clear the adapter; a non-empty list is
     * stored by reference.
     */
    public void setList(List<FirstPageInfo> list) {
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<FirstPageInfo> getList() {
        return list == null ? null : list;
    }

    /**
     * The NBSEventTraceEngine enter and exit calls bracket the handler. The entry is forwarded
     * only when both it and the listener are non-null.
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


    /**
     * Looks up the three views once, when the holder is created, so binding needs no further
     * searches.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private TextView titleTextview;
        private TextView subtitleTextview;
        private ImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
        }
    }
}
