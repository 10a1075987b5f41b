/*
 * Presenter of the find-groups screen: loadSearchGroupData shows the kept group categories at
 * once, then waits for one location fix and, once it arrives, loads page 0 of the groups around
 * that point, sorted by distance. Each page goes from getData to the vicinity model on an io
 * thread, then comes back on the main thread to fillFeeds, which adds each group's feed from the
 * feed provider before the view gets the page. mCurrentPage is shared by both steps, and the view
 * reads it through getCurrentPager to ask for the next page. All requests live in one
 * CompositeSubscription, and onDestroyPresenter ends them and drops the view, which every callback
 * checks first.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.presenter.GroupProvider;
import com.syvero.toon.business.contact.adapter.ContactChooseClassifyAdapter;
import com.syvero.toon.business.contact.contract.ContactSearchGroupContract;
import com.syvero.toon.business.contact.view.ContactClassifyGroupActivity;
import com.syvero.toon.business.contact.view.SearchGroupByGroupNumActivity;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.model.DiscoveryVicinityHomeModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.NetWorkUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Finding groups: shows the group categories (kept by the group provider's getGroupCategory) and pages through
 * the groups near the user; a category opens its groups, a group its frame, the search bar the search by number.
 */
public class ContactSearchGroupPresenter implements ContactSearchGroupContract.Presenter {

    /**
     * Page size: getData turns page n into the offset n * 20, so page 2 asks for items 40 to 59.
     */
    private static final int PAGE_LIMIT = 20;
    private ContactSearchGroupContract.View mView;
    private Context mContext;
    /**
     * Holds every request of this presenter so onDestroyPresenter can end them together. Once a
     * CompositeSubscription is unsubscribed, RxJava ends anything added to it later at once, so
     * the presenter is not reused after destroy.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private String mFeedId;
    /**
     * Latitude and longitude as strings, empty until the first location fix. getData joins them as
     * "lat,long", so pages must be asked for after loadSearchGroupData has had its fix.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * The page last asked for. The error and empty paths step it back, so it names the last page
     * that did load.
     */
    private int mCurrentPage;
    private ToonLocationUtil mToonLocationUtil;

    public ContactSearchGroupPresenter(ContactSearchGroupContract.View view) {
        mView = view;
        mContext = view.getContext();
    }

    @Override
    public void loadSearchGroupData(String feedId) {
        // Kept for the screens opened from here: the frame, the category list and the search by
        // number all get this card's feed id.
        mFeedId = feedId;
        mView.showClassifyData(GroupProvider.keptGroupClassifyCategory());
        // The listener stops location on its first callback, so only one fix is used and
        // getData(0) runs once per load.
        mToonLocationUtil = new ToonLocationUtil(mContext.getApplicationContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                mToonLocationUtil.stopLocation();
                if (bean == null) {
                    // no location: the list says so (neither 0 nor -1)
                    if (mView != null) {
                        mView.showEmptyData(1);
                    }
                    return;
                }
                mLatitude = String.valueOf(bean.getLatitude());
                mLongitude = String.valueOf(bean.getLongitude());
                // A new fix always restarts at page 0.
                getData(0);
            }
        }, 500);
    }

    @Override
    public void getData(int pageIndex) {
        mCurrentPage = pageIndex;
        TNPSearchInput input = new TNPSearchInput();
        TNPSearchData data = new TNPSearchData();
        data.setDistance("10");
        data.setLocation(mLatitude + ',' + mLongitude);
        data.setFl("feedId,distance()");
        List<String> fq = new ArrayList<>();
        fq.add("tags=群组");
        data.setFq(fq);
        data.setOffset(mCurrentPage * PAGE_LIMIT);
        data.setLimit(PAGE_LIMIT);
        data.setSort("distance() asc");
        input.setDataObj(data);
        JSONObject jsonObject = NetWorkUtils.beanToJson(input.getDataObj());
        input.setData(NBSJSONObjectInstrumentation.toString(jsonObject));
        // The model call runs on an io thread, and its results are delivered on the main thread,
        // where the view may be touched.
        mSubscription.add(new DiscoveryVicinityHomeModel().getVicinityData(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // refreshListView is called on every outcome, success or failure, before
                        // the code branches on the data.
                        mView.refreshListView();
                        // A failed first page shows the empty state: -1 when the error is an
                        // RxError with errorCode -1, 0 otherwise. A failed later page steps
                        // mCurrentPage back, so from 3 it returns to 2 and the next load-more asks
                        // for 3 again.
                        if (mCurrentPage == 0) {
                            mView.showEmptyData(e instanceof RxError && ((RxError) e).errorCode == -1 ? -1 : 0);
                        } else {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onNext(List<DiscoveryListBean> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshListView();
                        // A null or empty page is handled like an error: empty state 0 on page 0,
                        // otherwise the page number goes back by one.
                        if (result == null || result.isEmpty()) {
                            if (mCurrentPage == 0) {
                                mView.showEmptyData(0);
                            } else {
                                mCurrentPage--;
                            }
                            return;
                        }
                        fillFeeds(result);
                    }
                }));
    }

    /** Adds each group's feed (name, avatar) to the page, then shows it. */
    private void fillFeeds(final List<DiscoveryListBean> page) {
        List<String> ids = new ArrayList<>();
        for (DiscoveryListBean bean : page) {
            // Beans without a feed id are left out of the request but stay in the page.
            if (!TextUtils.isEmpty(bean.getFeedId())) {
                ids.add(bean.getFeedId());
            }
        }
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // With no feed provider or no id to look up, the page is shown as it came, without feeds.
        if (provider == null || ids.isEmpty()) {
            mView.updateListView(page);
            return;
        }
        mSubscription.add(provider.obtainFeedList(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failed feed lookup still shows the page; its beans simply carry no
                            // feed.
                            mView.updateListView(page);
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        if (feeds != null) {
                            // Each returned feed is matched to every bean with the same feed id,
                            // so a group listed twice in the page gets the feed on both beans.
                            // Beans with no match are left unchanged.
                            for (TNPFeed feed : feeds) {
                                for (DiscoveryListBean bean : page) {
                                    if (feed != null && feed.getFeedId() != null && feed.getFeedId().equals(bean.getFeedId())) {
                                        bean.setFeed(feed);
                                    }
                                }
                            }
                        }
                        if (mView != null) {
                            mView.updateListView(page);
                        }
                    }
                }));
    }

    @Override
    public int getCurrentPager() {
        return mCurrentPage;
    }

    @Override
    public void onAroundItemClick(DiscoveryHomeAdapter adapter, int position) {
        DiscoveryListBean bean = adapter.getItem(position);
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (bean != null && provider != null) {
            // mContext is cast to Activity, so the view's context must be an activity. Nothing
            // opens when the bean or the frame provider is missing.
            provider.openFrame((Activity) mContext, mFeedId, bean.getFeedId(), "群组");
        }
    }

    @Override
    public void onClassifyItemClick(ContactChooseClassifyAdapter adapter, int position) {
        TNPSubscribeCategory category = adapter.getItem(position);
        if (category == null) {
            return;
        }
        // The category screen gets the category by name plus this card's feed id.
        Intent intent = new Intent(mContext, ContactClassifyGroupActivity.class);
        intent.putExtra("categoryName", category.getCategoryName());
        intent.putExtra("feedId", mFeedId);
        mContext.startActivity(intent);
    }

    @Override
    public void openSearchView() {
        Intent intent = new Intent(mContext, SearchGroupByGroupNumActivity.class);
        intent.putExtra("feedId", mFeedId);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroyPresenter() {
        if (mToonLocationUtil != null) {
            mToonLocationUtil.stopLocation();
        }
        // mView is cleared last; every callback above checks it before touching the view.
        mSubscription.unsubscribe();
        mView = null;
    }
}
