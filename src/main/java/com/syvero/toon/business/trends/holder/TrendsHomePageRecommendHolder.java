/*
 * Row holder that shows a horizontal strip of recommended feeds. The global flag
 * TrendsConfig.mFlagRecommend picks the source on each bind. When the flag is set, the title is
 * 可能认识的人, the arrow is hidden, and the item's own TNPFeed list is wrapped into content items.
 * Otherwise the title is 好友推荐, the list is parsed from the trend's JSON rss content, and the arrow
 * asks the listener to hide the block. Either way, the items go to one RecommendRecyclerAdapter
 * built in the constructor.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrendsHomePageRecommendHolder extends TrendsHomePageHolder {

    private TextView mTitleView;
    private RecyclerView mRecyclerView;
    private RecommendRecyclerAdapter mAdapter;
    private TrendsHomePageRecommendContent mContent;
    private List<TrendsHomePageRecommendContentItem> mList;
    private RelativeLayout mArrowDown;

    public TrendsHomePageRecommendHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);
        // Horizontal and not reversed, so recommendations scroll sideways inside the vertical home
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new RecommendRecyclerAdapter(context, listener);
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        //好友推荐和可能认识的人走相同的样式
        if(TrendsConfig.mFlagRecommend){
            mTitleView.setText("可能认识的人");
            mArrowDown.setVisibility(View.GONE);
            mList = new ArrayList<>();
            // In this mode getList() must be non-null, since a for-each over a null list throws
            // NullPointerException.
            List<TNPFeed> feedList = mBean.getList();
            for(TNPFeed feed : feedList){
                TrendsHomePageRecommendContentItem item = new TrendsHomePageRecommendContentItem();
                item.setFeed(feed);
                item.setFeedId(feed.getFeedId());
                mList.add(item);
            }
        }else{
            mTitleView.setText("好友推荐");
            mArrowDown.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            String result = mBean.getTrends().getRssContent();
            Type type = new TypeToken<TrendsHomePageRecommendContent>() {
            }.getType();
            // If parsing yields null, mList becomes null and the check below skips the adapter
            // update.
            mContent = (TrendsHomePageRecommendContent) NBSGsonInstrumentation.fromJson(gson, result, type);
            mList = mContent != null ? mContent.getList() : null;
            // A new throttled listener replaces the previous one on every bind, so it always calls
            // the current mListener.
            mArrowDown.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.hideRecommend();
                    }
                }
            });
        }
        // A null or empty list skips update, so the adapter keeps the items from whatever this
        // holder showed before.
        if(mList != null && mList.size()>0){
            mAdapter.update(mList);
        }
    }

    /**
     * Keeps the adapter's feed id in step with the holder's, so both use the same visiting feed.
     */
    @Override
    public void setVisitFeedId(String visitFeedId) {
        super.setVisitFeedId(visitFeedId);
        mAdapter.setMyFeedId(visitFeedId);
    }

}
