/*
 * Supplies ViewPager pages for a work bench, one for each entry in a list that mixes TNPFeed and
 * AuthCardInfo objects. Each entry's feed id picks the page type: either the create-card id, or a
 * FeedUtils card type of 1, 2 or 3 for feeds and 20 for auth cards. The built page object is
 * cached in localMap under that feed id, so a page removed by destroyItem is reused rather than
 * rebuilt when it returns. The pager tracks the page object, not its view, and isViewFromObject
 * and destroyItem map the object back to its view. setData swaps in new inputs and a fresh cache,
 * and clear drops both the list and the cache.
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
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.view.CustomViewPager;
import com.syvero.toon.business.frame.view.MyWorkBenchAuthCardView;
import com.syvero.toon.business.frame.view.MyWorkBenchCardView;
import com.syvero.toon.business.frame.view.MyWorkBenchChildBaseView;
import com.syvero.toon.business.frame.view.MyWorkBenchCompanyView;
import com.syvero.toon.business.frame.view.MyWorkBenchCreateCardView;
import com.syvero.toon.business.frame.view.MyWorkBenchStaffView;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.NoScrollGridView;

import java.util.HashMap;
import java.util.List;

public class MyWorkBenchViewPageAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Entries are TNPFeed or AuthCardInfo objects; any other type, or an unmatched card type,
     * yields a null page.
     */
    private List<Object> mViewList;
    private TextView mHeadLeftTv;
    private View mHeadView;
    private ImageView mSmallImage;
    private NoScrollGridView mAppList;
    private CustomViewPager mViewPage;
    /**
     * The page the pager last marked as primary, returned by getPrimaryItem; it is null when that
     * position had no page object.
     */
    private MyWorkBenchChildBaseView mCurrentView;
    /**
     * Page cache keyed by feed id; destroyItem never removes entries, only setData or clear drop
     * the whole map, and positions that share a feed id share one page object.
     */
    private HashMap<String, MyWorkBenchChildBaseView> localMap;
    private View AnimView;

    public MyWorkBenchViewPageAdapter(
            Context context,
            List<Object> viewList,
            CustomViewPager viewPage,
            NoScrollGridView appList,
            View AnimView,
            TextView headLeftTv,
            View headView,
            ImageView smallImage) {
        mContext = context;
        mViewList = viewList;
        mHeadLeftTv = headLeftTv;
        mHeadView = headView;
        mSmallImage = smallImage;
        this.AnimView = AnimView;
        mAppList = appList;
        mViewPage = viewPage;
        // The cache starts empty, so each page is built the first time instantiateItem reaches its
        // feed id.
        localMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mViewList.get(position) instanceof TNPFeed){
            TNPFeed mTNPFeedId = (TNPFeed) mViewList.get(position);
            String mCurrentFeedId = mTNPFeedId.getFeedId();
            String localCardType = FeedUtils.getCardType(mTNPFeedId.getFeedId());

            // The create-card id is checked before the card type, so it takes precedence whatever
            // FeedUtils returns, and this page gets no updatePageData call.
            if (TextUtils.equals(WorkBenchSettingConfig.CREATE_CARD, mCurrentFeedId)) {
                if (!localMap.containsKey(mCurrentFeedId)) {
                    MyWorkBenchCreateCardView mMyWorkBenchCreateCardView = new MyWorkBenchCreateCardView(mContext, mHeadLeftTv,
                            mHeadView, mSmallImage);
                    localMap.put(mCurrentFeedId, mMyWorkBenchCreateCardView);
                }
                container.addView(localMap.get(mCurrentFeedId).getView());
                return localMap.get(mCurrentFeedId) ;
            } else if (TextUtils.equals("1", localCardType)) {//根据业务类型得到对应的View
                if (!localMap.containsKey(mCurrentFeedId)) {
                    MyWorkBenchCardView mPersonalView = new MyWorkBenchCardView(mContext, mAppList, mViewPage, mCurrentFeedId, AnimView, mHeadLeftTv,
                            mHeadView, mSmallImage);
                    // updatePageData runs only when a page is first built, and later
                    // instantiations reuse the cached page with the data it already holds. The
                    // second argument is 1 for MyWorkBenchCardView, 3 for MyWorkBenchCompanyView,
                    // 5 for MyWorkBenchStaffView and 6 for MyWorkBenchAuthCardView.
                    mPersonalView.updatePageData(mTNPFeedId.getFeedId(), 1, null, false);
                    localMap.put(mCurrentFeedId, mPersonalView);
                }
                container.addView(localMap.get(mCurrentFeedId).getView());
                return localMap.get(mCurrentFeedId);
            } else if (TextUtils.equals("2", localCardType)) {
                if (!localMap.containsKey(mCurrentFeedId)) {
                    MyWorkBenchCompanyView mCompanyView = new MyWorkBenchCompanyView(mContext, mAppList, mViewPage, mCurrentFeedId, AnimView, mHeadLeftTv,
                            mHeadView, mSmallImage);
                    mCompanyView.updatePageData(mTNPFeedId.getFeedId(), 3, null, false);
                    localMap.put(mCurrentFeedId, mCompanyView);
                }
                container.addView(localMap.get(mCurrentFeedId).getView());
                return localMap.get(mCurrentFeedId);
            } else if (TextUtils.equals("3", localCardType)) {
                if (!localMap.containsKey(mCurrentFeedId)) {
                    MyWorkBenchStaffView mStaffView = new MyWorkBenchStaffView(mContext, mAppList, mViewPage, mCurrentFeedId, AnimView, mHeadLeftTv,
                            mHeadView, mSmallImage);
                    mStaffView.updatePageData(mTNPFeedId.getFeedId(), 5, null, false);
                    localMap.put(mCurrentFeedId, mStaffView);
                }
                container.addView(localMap.get(mCurrentFeedId).getView());
                return localMap.get(mCurrentFeedId);
            }
        }else if (mViewList.get(position) instanceof AuthCardInfo){
            AuthCardInfo mAuthFeedId = (AuthCardInfo) mViewList.get(position);
            String mCurrentFeedId = mAuthFeedId.getFeedId();
            String localCardType = FeedUtils.getCardType(mAuthFeedId.getFeedId());
            // An auth entry gets a page only when its card type is "20"; otherwise it falls
            // through to the null return.
            if (TextUtils.equals("20", localCardType)) {
                if (!localMap.containsKey(mCurrentFeedId)) {
                    MyWorkBenchAuthCardView mAuthView = new MyWorkBenchAuthCardView(mContext, mHeadLeftTv,
                            mHeadView, mSmallImage);
                    mAuthView.updatePageData(mAuthFeedId.getFeedId(), 6, null, false);
                    localMap.put(mCurrentFeedId, mAuthView);
                }
                container.addView(localMap.get(mCurrentFeedId).getView());
                return localMap.get(mCurrentFeedId);
            }
        }
        // A null return gets a page with no view; destroyItem and isViewFromObject skip it.
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast accepts a null page object, so a position with no page sets mCurrentView to
        // null.
        mCurrentView = (MyWorkBenchChildBaseView) object;
    }

    public MyWorkBenchChildBaseView getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                // Only the view leaves the container; the page object stays in localMap for reuse.
                container.removeView(((MyWorkBenchChildBaseView) object).getView());
            }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg1 != null && arg0 == ((MyWorkBenchChildBaseView) arg1).getView();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so after
        // setData each visible position is instantiated again against the new cache.
        return POSITION_NONE;
    }

    public void setData(Context context, List<Object> viewList,  CustomViewPager viewPage, NoScrollGridView appList, View AnimView, TextView headLeftTv, View headView, ImageView smallImage) {
        // When both lists are present and distinct, the old list is cleared and refilled in place, then the
        // reference is swapped to the new list anyway; callers holding the old list see its
        // contents replaced.
        if (mViewList != null && viewList != null && mViewList != viewList) {
            mViewList.clear();
            mViewList.addAll(viewList);
        }
        mContext = context;
        mViewList = viewList;
        mHeadLeftTv = headLeftTv;
        mHeadView = headView;
        mSmallImage = smallImage;
        mAppList = appList;
        this.AnimView = AnimView;
        mViewPage = viewPage;
        // A fresh map forces every page to be rebuilt, so no page keeps the views and header
        // references passed in before this call.
        localMap = new HashMap<>();
        notifyDataSetChanged();
    }

    public void clear() {
        // This empties the list object the caller passed in; afterwards getCount returns 0, and
        // instantiateItem needs a non-null list and cache, so setData must run before pages are
        // built again.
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
