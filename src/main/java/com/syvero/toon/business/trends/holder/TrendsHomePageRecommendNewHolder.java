/*
 * Row holder that shows friend recommendations in two steps. It first parses feed ids from the
 * trend's JSON rss content, then fetches the full feeds asynchronously. On success, each parsed
 * item whose id matches a returned feed gets that feed attached. Items still lacking a feed are
 * dropped, and the rest go to the RecommendRecyclerAdapter. getFeedByFeedId forwards the request
 * to the IFeedProvider from PublicProviderUtils and relays its result. If no provider is found, or
 * the fetch fails, the adapter is left as it was.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.toon.business.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TrendsHomePageRecommendNewHolder extends TrendsHomePageHolder {

    private TextView mTitleView;
    private RecyclerView mRecyclerView;
    private RecommendRecyclerAdapter mAdapter;
    private TrendsHomePageRecommendContent mContent;
    private List<TrendsHomePageRecommendContentItem> mList;
    private RelativeLayout mArrowDown;

    public TrendsHomePageRecommendNewHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);
        // Horizontal and not reversed, so the strip scrolls sideways inside the vertical home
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
        Gson gson = new Gson();
        String result = mBean.getTrends().getRssContent();
        Type type = new TypeToken<TrendsHomePageRecommendContent>() {
        }.getType();
        // If parsing yields null, mList is null and the whole bind does nothing beyond recording
        // the bean.
        mContent = (TrendsHomePageRecommendContent) NBSGsonInstrumentation.fromJson(gson, result, type);
        mList = mContent != null ? mContent.getList() : null;
        if (mList != null && mList.size() > 0) {
            mTitleView.setText("好友推荐");
            // The arrow is set to GONE here, so the hide listener attached next cannot be clicked
            // while it stays hidden.
            mArrowDown.setVisibility(View.GONE);
            mArrowDown.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.hideRecommend();
                    }
                }
            });
            // Null items are skipped when collecting ids. Ids from non-null items are added as
            // they are, even if empty.
            List<String> feedids = new ArrayList<>();
            for (TrendsHomePageRecommendContentItem item : mList) {
                if(item != null){
                    feedids.add(item.getFeedId());
                }
            }
            if (feedids != null && feedids.size() > 0) {
                // The callback runs later and reads the field mList. If the holder is rebound
                // before it returns, it works on the newer list.
                getFeedByFeedId(feedids, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> tnpFeeds) {
                        if (tnpFeeds != null && tnpFeeds.size() > 0) {
                            //把拿到的feed赋值给上面的mList
                            for (int i = 0; i < tnpFeeds.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    String feedid = mList.get(j).getFeedId();
                                    if(!TextUtils.isEmpty(feedid) && feedid.equals(tnpFeeds.get(i).getFeedId())){
                                        mList.get(j).setFeed(tnpFeeds.get(i));
                                    }
                                }
                            }
                            List<Integer> pos = new ArrayList<>();
                            //判断mList中的feed是否为null，把它移除
                            for(int i = 0; i < mList.size(); i++){
                                TrendsHomePageRecommendContentItem item = mList.get(i);
                                if(item.getFeed() == null){
                                    // Indices are inserted at the front, so pos ends up in
                                    // descending order. For example, missing feeds at 1 and 3 give
                                    // [3, 1]; removing 3 first keeps index 1 valid.
                                    pos.add(0, i);
                                }
                            }
                            if(pos.size()>0){
                                for(Integer i : pos){
                                    // The int cast selects remove(int index) rather than
                                    // remove(Object), which would look for an equal Integer
                                    // element.
                                    mList.remove((int)i);
                                }
                            }

                            // If every item was dropped, update is skipped and the adapter keeps
                            // what it showed before.
                            if(mList != null && mList.size()>0){
                                mAdapter.update(mList);
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
        }
    }

    /**
     * When getProvider returns null, the listener is never called, so the caller gets neither
     * success nor failure.
     */
    private void getFeedByFeedId(List<String> feedIds, ModelListener<List<TNPFeed>> listener) {
        IFeedProvider provider =  PublicProviderUtils.getProvider(IFeedProvider.class);
        if(provider != null){
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feedList) {
                    listener.onSuccess(feedList);
                }
                @Override
                public void onFail(int errorCode, String errorStr) {
                    listener.onFail(errorCode, errorStr);
                }
            });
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
