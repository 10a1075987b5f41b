/*
 * Base RecyclerView holder for rows of the trends home page. It stores the item view, the context,
 * the visiting feed id and the click listener, plus per-row settings pushed in through setters.
 * Subclasses call bindHolder first to record the bound item and position, then fill their views
 * from mBean.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {
    protected View mView;
    protected Context mContext;
    protected TrendsHomePageListItem mBean;
    protected String mVisitFeedId;
    protected OnTrendsItemClickListener mListener;
    protected int mPosition;
    /**
     * Stays 0 until setSource_channel is called.
     */
    protected int source_channel = 0;
    protected int mListSize;
    protected boolean mIsShowFeedInfo = true;
    //鉴别多图是几次
    protected int mImageCount = 0;
    /**
     * Starts at 0 and changes only through setImageCountStatus.
     */
    protected int mImageCountStatus;

    public TrendsHomePageHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mVisitFeedId = visitFeedId;
        mListener = listener;
    }

    public void setSource_channel(int source_channel) {
        this.source_channel = source_channel;
    }

    /**
     * Only records state; subclasses override it, call super first, then render from mBean.
     */
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        mBean = bean;
        mPosition = position;
    }

    public View getView() {
        return mView;
    }


    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        this.mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String feedId) {
        mVisitFeedId = feedId;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.mImageCountStatus = imageCountStatus;
    }

    /**
     * Header layout supplied from outside; it is null until setHeadView is called.
     */
    private RelativeLayout headView;

    public RelativeLayout getHeadView() {
        return headView;
    }

    public void setHeadView(RelativeLayout headView) {
        this.headView = headView;
    }

    public void setListCount(int listCount) {
        this.mListSize = listCount;
    }

}
