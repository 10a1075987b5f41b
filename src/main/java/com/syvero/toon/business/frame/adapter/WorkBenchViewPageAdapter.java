/*
 * Supplies ViewPager pages for a work bench from a list of TNPFeed entries, picking the page type
 * from the card type that FeedUtils derives from each feed id. Types 1, 2 and 3 map to the card,
 * company and staff views, and any other type gives a null page. Built pages are cached in
 * localMap by feed id, so destroyItem only detaches a view and a later instantiateItem reuses it.
 * setData replaces the inputs and starts a fresh cache, and because getItemPosition returns
 * POSITION_NONE, the pager then rebuilds every page.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.view.WorkBenchCardView;
import com.syvero.toon.business.frame.view.WorkBenchChildBaseView;
import com.syvero.toon.business.frame.view.WorkBenchCompanyView;
import com.syvero.toon.business.frame.view.WorkBenchStaffView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;

public class WorkBenchViewPageAdapter extends PagerAdapter {

    /**
     * Holds the feed id of the position most recently passed to instantiateItem, set even when no
     * page is built; because the pager creates neighboring pages ahead, it need not match the
     * primary page.
     */
    private String mCurrentFeedId;
    private Context mContext;
    private List<TNPFeed> mViewList;
    private TextView mHeadLeftTv;
    private TextView mHeadRightTv;
    private ImageView mLeftImageView;
    private View mHeadView;
    private ImageView mSmallImage;
    private WorkBenchChildBaseView mCurrentView;
    private HashMap<String, WorkBenchChildBaseView> localMap;

    /**
     * This constructor leaves localMap null, so setData must run before instantiateItem reads the
     * cache.
     */
    public WorkBenchViewPageAdapter(Context context, List<TNPFeed> viewList) {
        mViewList = viewList;
        mContext = context;
    }

    public WorkBenchViewPageAdapter(Context context, List<TNPFeed> viewList, TextView headLeftTv, TextView headRightTv, ImageView leftImageView, View headView, ImageView smallImage) {
        mContext = context;
        mViewList = viewList;
        mHeadLeftTv = headLeftTv;
        mHeadRightTv = headRightTv;
        mLeftImageView = leftImageView;
        mHeadView = headView;
        mSmallImage = smallImage;
        localMap = new HashMap<>();
    }


    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mCurrentFeedId = mViewList.get(position).getFeedId();
        String localCardType = FeedUtils.getCardType(mViewList.get(position).getFeedId());
        if (TextUtils.equals("1", localCardType)) {//根据业务类型得到对应的View
            if (!localMap.containsKey(mCurrentFeedId)) {
                WorkBenchCardView mPersonalView = new WorkBenchCardView(mContext, mCurrentFeedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
                // Page data loads once, when the page is built; the values 1, 3 and 5 passed here
                // go with card types 1, 2 and 3 respectively.
                mPersonalView.updatePageData(mViewList.get(position).getFeedId(), 1, null);
                localMap.put(mCurrentFeedId, mPersonalView);
            }
            container.addView(localMap.get(mCurrentFeedId).getView());
            return localMap.get(mCurrentFeedId);
        } else if (TextUtils.equals("2", localCardType)) {
            if (!localMap.containsKey(mCurrentFeedId)) {
                WorkBenchCompanyView mCompanyView = new WorkBenchCompanyView(mContext, mCurrentFeedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
                mCompanyView.updatePageData(mViewList.get(position).getFeedId(), 3, null);
                localMap.put(mCurrentFeedId, mCompanyView);
            }
            container.addView(localMap.get(mCurrentFeedId).getView());
            return localMap.get(mCurrentFeedId);
        } else if (TextUtils.equals("3", localCardType)) {
            if (!localMap.containsKey(mCurrentFeedId)) {
                WorkBenchStaffView mStaffView = new WorkBenchStaffView(mContext, mCurrentFeedId, mHeadLeftTv, mHeadRightTv, mLeftImageView, mHeadView, mSmallImage);
                mStaffView.updatePageData(mViewList.get(position).getFeedId(), 5, null);
                localMap.put(mCurrentFeedId, mStaffView);
            }
            container.addView(localMap.get(mCurrentFeedId).getView());
            return localMap.get(mCurrentFeedId);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // A null page object from an unmatched card type passes the cast and sets mCurrentView to
        // null.
        mCurrentView = (WorkBenchChildBaseView) object;
    }

    public WorkBenchChildBaseView getPrimaryItem() {
        return mCurrentView;
    }

    public String getCurrentFeedId() {
        return mCurrentFeedId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView(((WorkBenchChildBaseView) object).getView());
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg1 != null && arg0 == ((WorkBenchChildBaseView) arg1).getView();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setData(Context context, List<TNPFeed> viewList, TextView headLeftTv, TextView headRightTv, ImageView leftImageView, View headView, ImageView smallImage) {
        // If the old and new lists are distinct, the old list object is emptied and refilled with
        // the new entries before the field moves to the new list.
        if (mViewList != null && viewList != null && mViewList != viewList) {
            mViewList.clear();
            mViewList.addAll(viewList);
        }
        mContext = context;
        mViewList = viewList;
        mHeadLeftTv = headLeftTv;
        mHeadRightTv = headRightTv;
        mLeftImageView = leftImageView;
        mHeadView = headView;
        mSmallImage = smallImage;

        // A fresh cache means every page is rebuilt with the header views just passed in.
        localMap = new HashMap<>();

        notifyDataSetChanged();
    }

    public void clear() {
        // Emptying the list also empties the object the caller passed in; after this, both list
        // and cache are null, so setData is needed before pages can be built again.
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }

        if (localMap != null) {
            localMap.clear();
            localMap = null;
        }
    }
}
