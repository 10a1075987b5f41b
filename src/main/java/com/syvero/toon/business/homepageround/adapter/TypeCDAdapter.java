/*
 * RecyclerView adapter that lays entries out in a repeating pattern: every third position is a big
 * square tile and the rest are small tiles of half that height. Both sizes come from half the
 * screen width, read once in the constructor. onCreateViewHolder picks the layout and holder from
 * the view type, and onBindViewHolder tells the holders apart with instanceof before filling
 * title, subtitle and icon. setList ignores a null or empty list, so the previous entries stay.
 * Clicks pass the bound entry to the OnItemClickAPP set through setOnItemClickApp.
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
import android.widget.RelativeLayout;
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

/**
 * 专属推荐
 *
 */
public class TypeCDAdapter extends RecyclerView.Adapter {

    /**
     * Only the ordinals are used as view type ints: BIG is 0 and SMALL is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL
    }

    /**
     * 小条目
     */
    private class BeanDaoB extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;
        private View intervalline;

        public BeanDaoB(View itemView) {
            super(itemView);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            intervalline = itemView.findViewById(R.id.intervalline);
        }
    }

    /**
     * 大条目
     */
    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;

        public BeanDaoA(View itemView) {
            super(itemView);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
        }
    }

    private Context mContext;
    private List<FirstPageInfo> list;
    /**
     * Display width in pixels; both tile sizes are derived from it in onCreateViewHolder.
     */
    private int width = 0;
    private ToonDisplayImageConfig mOptions;
    private OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setList gets a non-empty list.
     */
    public TypeCDAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // 默认图片下载配置
        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray).showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3, 6 and so on are big and the rest small: 0 big, 1 and 2 small, 3 big.
        return (position % 3 == 0 ? ITEM_TYPE.ITEM_TYPE_BIG.ordinal() : ITEM_TYPE.ITEM_TYPE_SMALL.ordinal());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == (ITEM_TYPE.ITEM_TYPE_BIG.ordinal())) {
            // For a width of 1080 px, w is 1080 / 2 - 15 = 525, so a big tile is 525 x 525 and a
            // small one 525 x 262 after integer division.
            int w = width / 2 - 15;
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_c, null);
            // The view is inflated without a parent, so its size is fixed here through explicit
            // layout params.
            RelativeLayout.LayoutParams rlA = new RelativeLayout.LayoutParams(w, w);
            view.setLayoutParams(rlA);
            return new BeanDaoA(view);
        } else {
            int w = width / 2 - 15;
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_d, null);
            RelativeLayout.LayoutParams rlB = new RelativeLayout.LayoutParams(w, w / 2);
            view.setLayoutParams(rlB);
            return new BeanDaoB(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the position, chooses the branch, so binding follows whatever
        // onCreateViewHolder built.
        if (holder instanceof BeanDaoA) {
            BeanDaoA bean = (BeanDaoA) holder;
            // On displays narrower than 1000 px, big tiles take their title size from dimen_9 and
            // small tiles from dimen_7, both converted through ScreenUtil.
            if(width<1000){
                float size = mContext.getResources().getDimension(R.dimen.dimen_9);
                int textSize = ScreenUtil.px2dp(ScreenUtil.sp2px(mContext, size));
                bean.titleTextview.setTextSize(textSize);
            }
            // The position comes from RecyclerView within getItemCount, so the lookup stays inside
            // the list.
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
                // An empty title or subtitle leaves the text the recycled holder already had.
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    bean.titleTextview.setText(fpi.getAppTitle());
                }
                if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                    bean.subtitleTextview.setText(fpi.getAppSubTitle());
                }
                ToonImageLoader.getInstance().displayImage(
                        !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", bean.typebImage, mOptions);

                // The listener captures this entry, so a click reports the entry bound here.
                holder.itemView.setOnClickListener(new OnItemClick(fpi));

            }

        } else if (holder instanceof BeanDaoB) {
            BeanDaoB bean = (BeanDaoB) holder;
            if(width<1000){
                float size = mContext.getResources().getDimension(R.dimen.dimen_7);
                int textSize = ScreenUtil.px2dp(ScreenUtil.sp2px(mContext, size));
                bean.titleTextview.setTextSize(textSize);
            }
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    bean.titleTextview.setText(fpi.getAppTitle());
                }

                if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                    bean.subtitleTextview.setText(fpi.getAppSubTitle());
                }
                ToonImageLoader.getInstance().displayImage(
                        !TextUtils.isEmpty(fpi.getAppIcon()) ? fpi.getAppIcon() : "", bean.typebImage,
                        mOptions);

                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }
            // Only the final position hides the divider; every other row sets it visible again,
            // because holders are recycled.
            if(position ==getList().size()-1){
                bean.intervalline.setVisibility(View.GONE);
            }else {
                bean.intervalline.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Null or empty input returns early and keeps the current list, so an empty list cannot clear
     * the adapter. A non-empty list is stored by reference.
     */
    public void setList(List<FirstPageInfo> list) {
        if(list == null||list.size()==0){
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        return list == null ? null : list;
    }

    /**
     * Forwards the captured entry, and only when both it and the listener are non-null.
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
