/*
 * Common base for home-page RecyclerView holders. It stores the bound group bean, its position,
 * the context and the click callback, and offers setHeaderView to draw a group's header.
 * Subclasses call a bindHolder overload first, which records the bean and position in mBean and
 * mPosition. They then fill their own views and may pass their title, more-link, background image
 * and marker views to setHeaderView. The constructor prepares a shared image display config and a
 * left margin used by the header layout.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.List;

public class HomepageBaseHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected View mView;
    protected AppGroupsBean mBean;
    protected int mPosition;
    protected OnItemClickAPP mApponclick;
    /**
     * Display config for header background images: a gray placeholder while loading, for an empty
     * URI and on failure, with caching in memory and on disk.
     */
    protected ToonDisplayImageConfig mOptions;
    /**
     * Pixel offset read from dimen_50; it is applied as the title's left margin only when the
     * group position is 1.
     */
    private int marginLeft;

    public HomepageBaseHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView);
        this.mContext = context;
        this.mView = itemView;
        mApponclick = apponclick;

        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnLoading(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.dimen_50);
    }

    public void bindHolder(final AppGroupsBean appBean, int position) {
        this.mBean = appBean;
        this.mPosition = position;
    }

    /**
     * Records the same state as the two-argument overload; orgList is not used at this level.
     */
    public void bindHolder(final AppGroupsBean appBean, List<AppGroupsBean> orgList, int position) {
        this.mBean = appBean;
        this.mPosition = position;
    }

    /**
     * ivBg may be null, in which case no background work is done; serviceType, serviceMore and
     * selectTv are used without null checks, and the title falls back to an empty string.
     */
    protected void setHeaderView(final AppGroupsBean appBean, TextView serviceType, TextView serviceMore, final ImageView ivBg, final View selectTv) {
        serviceType.setText(!TextUtils.isEmpty(appBean.getTitle()) ? appBean.getTitle() : "");

        if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
            // Loading is deferred through post, so it runs later on the view's message queue
            // rather than inside the bind call.
            ivBg.post(new Runnable() {
                @Override
                public void run() {
                    ToonImageLoader.getInstance().displayImage(appBean.getImg(), ivBg, mOptions);

                }
            });
        } else if (ivBg != null) {
            // With no image URL, resource id 0 clears any background left from an earlier bind.
            ivBg.setImageResource(0);
        }

        RelativeLayout.LayoutParams layoutParams = null;
        // Position 0 shows the marker and places the title to its right; 1 hides the marker and
        // indents the title by marginLeft; 2 hides it and centers the title in the parent. Any
        // other value changes neither the marker's visibility nor the title's layout, so they stay
        // as the previous bind left them.
        switch (appBean.getPosition()) {
            case 0:
                selectTv.setVisibility(View.VISIBLE);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.setMargins(0, 0, 0, 0);
                serviceType.setLayoutParams(layoutParams);
                break;
            case 1:
                selectTv.setVisibility(View.GONE);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.setMargins(marginLeft, 0, 0, 0);
                serviceType.setLayoutParams(layoutParams);
                break;
            case 2:
                selectTv.setVisibility(View.GONE);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                layoutParams.setMargins(0, 0, 0, 0);
                serviceType.setLayoutParams(layoutParams);
                break;
        }


        // The more-link shows only when both the remark and the link URL are non-null; an empty
        // remark still shows the link with empty text.
        if (appBean.getRemark() != null && appBean.getLinkUrl() != null) {
            serviceMore.setVisibility(View.VISIBLE);
            serviceMore.setText(appBean.getRemark());
            serviceMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link URL is read as an integer jump code: "3" reports 3, while a
                    // non-numeric value such as "abc" leaves the default of 0.
                    int jump = 0;
                    try {
                        jump = Integer.parseInt(appBean.getLinkUrl());
                    } catch (Exception e) {
                    }
                    mApponclick.onItemMore(jump);
                }
            });
        } else {
            serviceMore.setVisibility(View.GONE);
        }
    }
}
