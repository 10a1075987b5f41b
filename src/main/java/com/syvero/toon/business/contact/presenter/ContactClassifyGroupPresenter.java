/*
 * Loads a paged, location-sorted list of nearby groups for one category and enriches it before
 * handing it to the view. loadGroupData shows a loading dialog and starts a location request. The
 * first fix, or a fixed fallback point, is stored and posted through mHandler, which calls
 * getData(0). getData runs the search, getGroupPersonNumber adds member counts, and getFeedInfo
 * attaches feed details and passes the pruned list to updateListView. Requests run on the io
 * scheduler, deliver on the main thread and are gathered in mSubscription so onDestroyPresenter
 * can cancel them together.
 */
package com.syvero.toon.business.contact.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.adapter.FeedStyleAdapter;
import com.syvero.toon.business.contact.contract.ContactClassifyGroupContract;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.model.DiscoveryVicinityHomeModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactClassifyGroupPresenter implements ContactClassifyGroupContract.Presenter {

    private ContactClassifyGroupContract.View mView;
    private Context mContext;
    /**
     * Collects every request subscription so they can be cancelled at once on destroy.
     */
    private CompositeSubscription mSubscription;
    private CompositeSubscription mSubscriptions;
    private FeedStyleAdapter mAdapter;
    private List<Object> mDataList = new ArrayList<>();
    private List<Object> mSearchList = new ArrayList<>();
    /**
     * Fixed second tag that every search filter requires alongside the category name;
     * onAroundItemClick passes the same literal.
     */
    private String mCategory = "群组";
    private String mCategoryId;
    private String mCategoryName;
    /**
     * Empty until the first location callback, so a search made before then sends just "," as its
     * location.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Page size; a page number p asks for rows starting at offset p * 20.
     */
    private final static int mPageLimit = 20;//一页中的数量
    /**
     * Zero-based page of the last request, stepped back by one when a later page fails.
     */
    private int mCurrentPage = 0;
    private ToonLocationUtil mToonLocationUtil;
    private static final int MESSAGE_LOCATION_SUCCESS_ACTION = 1;
    /**
     * Set once any page delivers a non-empty list; while it is false, completing a search shows
     * the empty view.
     */
    private boolean isHasData = false;//是否有数据

    /**
     * The view must be non-null; its context is kept for opening frames and is cast to Activity
     * there.
     */
    public ContactClassifyGroupPresenter(ContactClassifyGroupContract.View view) {
        mView = view;
        mContext = mView.getContext();
        mSubscription = new CompositeSubscription();
    }


    @Override
    public void getData(int pager) {
        // The requested page is recorded before the request, so the error handlers can step it
        // back.
        mCurrentPage = pager;
        TNPSearchInput input = new TNPSearchInput();
        TNPSearchData data = new TNPSearchData();
        data.setDistance("10");
        data.setLocation(mLatitude + ',' + mLongitude);
        data.setFl("feedId,distance()");
        List<String> fq = new ArrayList<>();
        // Both tags must match; for a category named A the filter reads "tags=A AND tags=群组".
        fq.add("tags=" + mCategoryName + " AND tags=" + mCategory);
        data.setFq(fq);
        // For example, page 2 gives offset 40 and limit 20, so rows 41 to 60 in sort order.
        data.setOffset(mCurrentPage * mPageLimit);
        data.setLimit(mPageLimit);
        // Best match first, with ties broken by nearest distance.
        data.setSort("score desc,distance() asc");
        input.setDataObj(data);
        // The search data is sent as a JSON string in the input's data field.
        JSONObject jsonObject = NetWorkUtils.beanToJson(input.getDataObj());
        input.setData(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                : NBSJSONObjectInstrumentation.toString(jsonObject));
        DiscoveryVicinityHomeModel mSocialModel = new DiscoveryVicinityHomeModel();

        Subscription subscription = mSocialModel.getVicinityData(input)
                .filter(new Func1<List<DiscoveryListBean>, Boolean>() {
                    @Override
                    public Boolean call(List<DiscoveryListBean> discoveryListBeen) {
                        if (discoveryListBeen != null && discoveryListBeen.size() > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiscoveryListBean>>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed here on success; the follow-up lookups
                        // started from onNext do not reopen it.
                        mView.dismissLoadingDialog();
                        mView.refreshListView();
                        if (!isHasData) {
                            mView.showEmptyData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        //请求超时或Exception时,重新刷新listView
                        mView.refreshListView();
                        // On the first page an RxError with code -1 shows the no-network view and
                        // any other error the generic empty view; on later pages the page counter
                        // steps back instead, so a failed page 3 leaves getCurrentPager at 2.
                        if (mCurrentPage == 0) {
                            if (e instanceof RxError) {
                                RxError mRxError = (RxError) e;
                                if (mRxError.errorCode == -1) {
                                    mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 240, 288);
                                } else {
                                    mView.showEmptyData();
                                }
                            } else {
                                mView.showEmptyData();
                            }
                        } else {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onNext(List<DiscoveryListBean> result) {
                        mView.refreshListView();
                        isHasData = true;
                        try {
                            List<String> groupIds = new ArrayList<>();
                            for (DiscoveryListBean p : result) {
                                // Only entries with view type "2" and a non-empty feed id are
                                // treated as groups for the count and feed lookups.
                                if ("2".equals(p.getViewType()) && !TextUtils.isEmpty(p.getFeedId())) {
                                    groupIds.add(p.getFeedId());
                                }
                            }
                            if (groupIds.size() > 0) {
                                getGroupPersonNumber(result, groupIds);
                            } else {
                                // Results with no group entries are not passed to the view: the
                                // first page shows the empty view and later pages roll the counter
                                // back.
                                if (mCurrentPage == 0) {
                                    mView.showEmptyData();
                                } else {
                                    mCurrentPage--;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Processing errors are routed through onError with null, which is not
                            // an RxError, so a first page shows the generic empty view.
                            onError(null);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Counts are optional: both success and failure of this request continue to getFeedInfo with
     * the same list and ids.
     */
    private void getGroupPersonNumber(final List<DiscoveryListBean> groupList, final List<String> groupIds) {
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input
                .setList(groupIds);
        Subscription subscription = TNPGroupService.getGroupMemberCount(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.refreshListView();
                        getFeedInfo(groupList, groupIds);
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (data != null) {
                            Map<String, Integer> groups = data.getUserListCounts();
                            if (groups != null) {
                                for (DiscoveryListBean sv : groupList) {
                                    // Only entries whose feed id appears in the returned map get a
                                    // count; the rest keep whatever count they had.
                                    if (groups.containsKey(sv.getFeedId())) {
                                        sv.setCounts(groups.get(sv.getFeedId()));
                                    }
                                }
                            }
                        }

                        getFeedInfo(groupList, groupIds);
                    }
                });
        mSubscription.add(subscription);
    }

    private void getFeedInfo(final List<DiscoveryListBean> groupList, List<String> groupIds) {
        // With no provider registered nothing further happens, and updateListView is not called
        // for this page.
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            Subscription subscription = provider.obtainFeedList(groupIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {
                            mView.refreshListView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures follow the same first-page and later-page rules as the
                            // search error handler.
                            mView.dismissLoadingDialog();
                            mView.refreshListView();
                            if (mCurrentPage == 0) {
                                if (e instanceof RxError) {
                                    RxError mRxError = (RxError) e;
                                    if (mRxError.errorCode == -1) {
                                        mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 240, 288);
                                    } else {
                                        mView.showEmptyData();
                                    }
                                } else {
                                    mView.showEmptyData();
                                }
                            } else {
                                mCurrentPage--;
                            }
                        }

                        @Override
                        public void onNext(List<TNPFeed> result) {
                            if (mView != null) {
                                if (result != null) {
                                    // Each returned feed is attached to every list entry with the
                                    // same feed id; the cost is results times list size.
                                    for (TNPFeed fd : result) {
                                        if (fd != null && fd.getFeedId() != null) {
                                            for (DiscoveryListBean sv : groupList) {
                                                if (fd.getFeedId().equals(sv.getFeedId())) {
                                                    sv.setFeed(fd);
                                                }
                                            }
                                        }
                                    }

                                    int len = groupList.size();
                                    // Walking backwards lets remove(i) run without shifting
                                    // entries still to be checked. An entry with a feed id but no
                                    // attached feed is dropped, and entries without a feed id
                                    // stay; for example [A with feed, B without id, C with id but
                                    // no feed] becomes [A, B].
                                    for (int i = len - 1; i >= 0; i--) {
                                        DiscoveryListBean d = groupList.get(i);
                                        if (!TextUtils.isEmpty(d.getFeedId()) && d.getFeed() == null) {
                                            groupList.remove(i);
                                        }
                                    }
                                    mView.updateListView(groupList);
                                } else {
                                    // A null feed result passes null to the view instead of the
                                    // partly enriched list.
                                    mView.updateListView(null);
                                }
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    /**
     * 返回当前页
     */
    @Override
    public int getCurrentPager() {
        // After a failed later page this is already rolled back to the last page that loaded.
        return mCurrentPage;
    }


    @Override
    public void loadGroupData(String categoryId,String categoryName) {
        // Only the category name is used in the search filter; the search itself waits for the
        // location callback.
        mCategoryId = categoryId;
        mCategoryName = categoryName;
        mView.showLoadingDialog(true);
        startLocation();
    }

    @Override
    public void onAroundItemClick(DiscoveryHomeAdapter adapter, int position) {
        // mContext must be an Activity, or the cast in openFrame fails.
        DiscoveryListBean aroundBean = adapter.getItem(position);
        if (aroundBean != null) {
            IFrameProvider iFrameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
            if (iFrameProvider != null) {
                iFrameProvider.openFrame((Activity)mContext, aroundBean.getCardFeedId(), aroundBean.getFeedId(),"群组");
            }
        }
    }

    private void startLocation() {
        // A new location helper is created on each call. Its callback stores the coordinates as
        // strings and then triggers the first page.
        mToonLocationUtil = new ToonLocationUtil(mView.getContext().getApplicationContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                if (bean != null) {
                    mLatitude = String.valueOf(bean.getLatitude());
                    mLongitude = String.valueOf(bean.getLongitude());
                } else {
                    // When no fix is available, fixed fallback coordinates are converted with
                    // gcjToGps84, so the search still has a location.
                    GpsBean gps84 = ToonLocationUtil.gcjToGps84(39.996598, 116.457803);
                    mLatitude = String.valueOf(gps84.getLatitude());
                    mLongitude = String.valueOf(gps84.getLongitude());
                }
                // The search is posted to the handler rather than started here, and location is
                // stopped after the first callback so each load runs one search.
                mHandler.sendEmptyMessage(MESSAGE_LOCATION_SUCCESS_ACTION);
                mToonLocationUtil.stopLocation();
            }
        }, 500);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOCATION_SUCCESS_ACTION:
                    getData(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels pending request chains so their callbacks stop reaching the view.
        // An unsubscribed CompositeSubscription also unsubscribes anything added later, so this
        // presenter cannot load again after destroy.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mDataList != null) {
            mDataList = null;
        }
        if (mSearchList != null) {
            mSearchList = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
