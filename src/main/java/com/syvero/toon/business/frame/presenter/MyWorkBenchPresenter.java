/*
 * Keeps the workbench's ordered page list, which is the user's own card feeds followed by any auth
 * cards, and translates between feed ids and page indexes for the view. refreshChoiceData rebuilds
 * that list, and the paging, small-image and saved-id methods all index into it, so it must run
 * first. registerRefreshReceiver turns RefreshWorkBenchEvent messages into list rebuilds and page
 * moves, some of them delayed by one second. Current feed id, view index and first card live in
 * one WorkBenchBean, and onDestroyPresenter unsubscribes and nulls the shared fields.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.bean.WorkBenchBean;
import com.syvero.toon.business.frame.bean.WorkBenchIntentBean;
import com.syvero.toon.business.frame.bean.WorkBenchPersonalBean;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.MyWorkBenchContract;
import com.syvero.toon.business.frame.model.WorkBenchModel;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.AuthCardInfo;
import com.syvero.toon.common.rxevent.RefreshWorkBenchEvent;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyWorkBenchPresenter implements MyWorkBenchContract.Presenter {
    /**
     * Set only by setView and cleared on destroy; several methods call it without a null check, so
     * setView must come first.
     */
    private MyWorkBenchContract.View mView;
    private WorkBenchModel mModel = new WorkBenchModel();
    /**
     * Shared page state: current feed id, view index, first own card and the one-shot guide flag
     * read by workBenchShow.
     */
    private WorkBenchBean mWorkBenchBean = new WorkBenchBean();
    /**
     * Holds the bus subscription so onDestroyPresenter can end it; it is null afterwards, so
     * registerRefreshReceiver must run before destroy.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Page list in ViewPager order, with TNPFeed own cards first and AuthCardInfo entries after
     * them; it is null until the first refreshChoiceData.
     */
    private List<Object> allCardViews;

    /**
     * Shows the guide at most once per bean: only when the stored guide status is false and isOnly
     * is still set, and isOnly is cleared first so later calls skip it.
     */
    @Override
    public void workBenchShow() {
        if (mView != null) {
            boolean status = SharedPreferencesUtil.getInstance().getWorkBenchGuideStatus();
            if (!status && mWorkBenchBean.isOnly()) {
                mWorkBenchBean.setOnly(false);
                mView.showGuidePage();
            }
        }
    }

    /**
     * Builds a fresh list in refreshChoiceData's order without touching allCardViews, then
     * compares feed ids; before the first refresh the cache is null and the result is false.
     */
    @Override
    public boolean checkDateUpdate() {
        List<Object> newAllMyCards = new ArrayList<Object>();
        List<TNPFeed> newAllMyCard = BasicProvider.getInstance().getAllMyCards(true);
        newAllMyCards.addAll(newAllMyCard);
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (cardProvider != null) {
            List<AuthCardInfo> auth = cardProvider.getMyAllAuthCardInfos();
            newAllMyCards.addAll(auth);
        }
        List<Object> oldAllMyCards = allCardViews;
        return isNew(newAllMyCards, oldAllMyCards);
    }

    /**
     * Order is ignored: old [A,B] and new [B,A] give a count of 2 and return true, and so do old
     * [A,A] and new [A,B], because the new A matches both old entries.
     */
    public boolean isNew(List<Object> newCards, List<Object> oldCards) {
        if (newCards != null && oldCards != null
                && newCards.size() == oldCards.size() && newCards.size() == getListEqualNum(newCards, oldCards)) {
            return true;
        }
        return false;
    }

    /**
     * Counts every (new, old) pair with equal feed ids. Entries of other types get a null id, and
     * TextUtils.equals treats two nulls as equal, so such entries match each other.
     */
    private int getListEqualNum(List<Object> newCards, List<Object> oldCards) {
        int cnt = 0;
        for (int i = 0; i < newCards.size(); i++) {
            String feedId = null;
            if (newCards.get(i) instanceof TNPFeed) {
                feedId = ((TNPFeed) newCards.get(i)).getFeedId();
            } else if (newCards.get(i) instanceof AuthCardInfo) {
                feedId = ((AuthCardInfo) newCards.get(i)).getFeedId();
            }
            for (int j = 0; j < oldCards.size(); j++) {
                String oldFeedId = null;
                if (oldCards.get(j) instanceof TNPFeed) {
                    oldFeedId = ((TNPFeed) oldCards.get(j)).getFeedId();
                } else if (oldCards.get(j) instanceof AuthCardInfo) {
                    oldFeedId = ((AuthCardInfo) oldCards.get(j)).getFeedId();
                }
                if (TextUtils.equals(feedId, oldFeedId)) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Runs refreshChoiceData but logs any exception instead of letting it reach the caller.
     */
    @Override
    public void setChoiceData() {
        try {
            refreshChoiceData();
        } catch (Exception e) {
            ToonLog.log_e("error", e.toString());
        }
    }

    /**
     * 刷新当前页面数据源，但不执行ViewPage相应的刷新事件
     */
    @Override
    public void refreshChoiceData() {
        if (mWorkBenchBean != null) {
            // Clears and refills the same list object, so no stale pages survive a rebuild.
            if (allCardViews == null) {
                allCardViews = new ArrayList<Object>();
            } else {
                allCardViews.clear();
            }
            List<TNPFeed> allMyCards = BasicProvider.getInstance().getAllMyCards(true);
            // firstFeed changes only when there is at least one own card; with none, the previous
            // first feed is kept.
            if (allMyCards.size() > 0) {
                mWorkBenchBean.setFirstFeed(allMyCards.get(0));
                allCardViews.addAll(allMyCards);
            }
            // Auth cards are appended after own cards, so their page indexes start at the own-card
            // count; without a card provider there are no auth pages.
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                List<AuthCardInfo> auth = cardProvider.getMyAllAuthCardInfos();
                allCardViews.addAll(auth);
            }
        }
    }

    /**
     * 代表个人的第一组WorkBenchPersonal数据(名称，图片)
     */
    @Override
    public void setWorkBenchPersonalList() {
        // Picks the name and icon arrays by package name; name i is paired with icon i, so each
        // icon array needs at least as many entries as its name array.
        List<WorkBenchPersonalBean> list = new ArrayList<>();
        if (TextUtils.equals("com.syvero.menchengtoon", SpecialStartActivitiesUtil.PACKAGE_NAME)) {
            list.clear();
            for (int i = 0; i < WorkBenchSettingConfig.WorkBenchPersonalNameForMC.length; i++) {
                WorkBenchPersonalBean bean = new WorkBenchPersonalBean();
                bean.setName(WorkBenchSettingConfig.WorkBenchPersonalNameForMC[i]);
                bean.setIcon(WorkBenchSettingConfig.WorkBenchPersonalIconForMC[i]);
                list.add(bean);
            }
        } else {
            list.clear();
            for (int i = 0; i < WorkBenchSettingConfig.WorkBenchPersonalName.length; i++) {
                WorkBenchPersonalBean bean = new WorkBenchPersonalBean();
                bean.setName(WorkBenchSettingConfig.WorkBenchPersonalName[i]);
                bean.setIcon(WorkBenchSettingConfig.WorkBenchPersonalIcon[i]);
                list.add(bean);
            }
        }
        mView.showWorkBenchPersonal(list);
    }

    /**
     * 注册工作台刷新广播
     */
    @Override
    public void registerRefreshReceiver() {
        // Events are handled on the Android main thread, and errors are only logged.
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(RefreshWorkBenchEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshWorkBenchEvent>() {
                    @Override
                    public void call(RefreshWorkBenchEvent refreshWorkBenchEvent) {
                        setRefreshFrameReceive(refreshWorkBenchEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            ToonLog.log_e("error", throwable.toString());
                        }
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    @Override
    public void setCurrentPage(String feedId) {
        setCurrentPage(feedId, true);
    }

    /**
     * Finds the first page whose feed id equals feedId, moves the view there and records the id,
     * but leaves the bean's view index unchanged; no match or a null list changes nothing.
     */
    public void setCurrentPage(String feedId, boolean isAnim) {
        if (allCardViews != null) {
            int size = allCardViews.size();
            for (int i = 0; i < size; i++) {
                String feedIds = null;
                if (allCardViews.get(i) instanceof TNPFeed) {
                    feedIds = ((TNPFeed) allCardViews.get(i)).getFeedId();
                } else if (allCardViews.get(i) instanceof AuthCardInfo) {
                    feedIds = ((AuthCardInfo) allCardViews.get(i)).getFeedId();
                }
                if (TextUtils.equals(feedIds, feedId)) {
                    mView.setCurrentPage(i, isAnim);
                    setCurrentFeedId(feedId);
                    return;
                }
            }
        }
    }

    @Override
    public void setCurrentPageForAnim(String feedId, boolean isAnim) {
        setCurrentPage(feedId, isAnim);
    }

    @Override
    public int getIndexForCurrent() {
        // Returns the stored view index, or 0 once the bean is gone.
        return (mWorkBenchBean != null && mWorkBenchBean.getViewIndex() != 0) ? mWorkBenchBean.getViewIndex() : 0;
    }

    @Override
    public void saveFeedId() {
        if (mWorkBenchBean != null) {
            // exChangCardView reads this saved id back to pick the page after a refresh.
            SharedPreferencesUtil.getInstance().putWorkBenchCheckedFeedId(mWorkBenchBean.getCurrentFeedId());
        }
    }

    @Override
    public void onPageCurrentScrolled(int index) {
        // Example: with 3 pages, index 2 updates the small image and the view index and shows the
        // image, while index 3 or an empty list only hides it.
        if (allCardViews != null && allCardViews.size() > 0) {
            if (index < allCardViews.size()) {
                setSmallImage(index);
                mWorkBenchBean.setViewIndex(index);
                mView.setSmallImageVis(true);
            } else {
                mView.setSmallImageVis(false);
            }
        } else {
            mView.setSmallImageVis(false);
        }
    }

    /**
     * 设置当前的feedId到全局变量
     */
    @Override
    public void setCurrentFeedId(String currentFeedId) {
        // Needs the bean, which onDestroyPresenter nulls, so this must not run after destroy.
        mWorkBenchBean.setCurrentFeedId(currentFeedId);
    }

    /**
     * 设置SmallImage，并记录当前的feedId
     *
     * @param index
     */
    @Override
    public void setSmallImage(int index) {
        // index must lie within the list; onPageCurrentScrolled checks the upper bound before
        // calling.
        if (allCardViews != null) {
            if (allCardViews.size() != 0) {
                //判断当前类型
                if (allCardViews.get(index) instanceof TNPFeed) {
                    TNPFeed mTNPFeed = (TNPFeed) allCardViews.get(index);
                    setCurrentFeedId(mTNPFeed.getFeedId());
                    // For own cards the avatar comes from FeedProvider; if no feed is found, the
                    // current id is still updated but the image stays as it was.
                    TNPFeed feed = FeedProvider.getInstance().getFeedById(mTNPFeed.getFeedId());
                    if (feed != null) {
                        mView.showSmallImage(mTNPFeed.getFeedId(), feed.getAvatarId());
                    }
                } else if (allCardViews.get(index) instanceof AuthCardInfo) {
                    AuthCardInfo mAuthFeed = (AuthCardInfo) allCardViews.get(index);
                    setCurrentFeedId(mAuthFeed.getFeedId());
                    mView.showSmallImage(mAuthFeed.getFeedId(), mAuthFeed.getAvatar());
                }
            }
        }
    }

    private void refreshView(WorkBenchIntentBean bean) {
        mView.refreshView(bean);
    }

    @Override
    public void setActivityForResult(int requestCode) {
        // Both ids are set to the current feed id, so the view refreshes the card that was last
        // selected.
        WorkBenchIntentBean bean = new WorkBenchIntentBean();
        bean.setVisitFeedId(mWorkBenchBean.getCurrentFeedId());
        bean.setBeVisitFeedId(mWorkBenchBean.getCurrentFeedId());
        mView.refreshView(bean);
    }

    /**
     * 根据刷新类型刷新工作台
     */
    private void setRefreshFrameReceive(RefreshWorkBenchEvent event) {
        // Events can arrive before setView or after destroy; any missing piece makes the handler
        // return.
        if (mView == null || mWorkBenchBean == null || event == null) {
            return;
        }
        int type = event.getRefreshType();
        final String visitFeedId = event.getVisitFeedId();
        final String beVisitFeedId = event.getBeVisitFeedId();
        final boolean refresh = event.isRefresh();
        // Type 0 refreshes names and avatars at once; 1, 2 and 4 reposition after a delay; 5
        // rebuilds the list and restores the saved page at once; any other type, such as 3, is
        // ignored.
        switch (type) {
            case 0:
                updateOnlyData(visitFeedId, beVisitFeedId);
                break;
            case 1:
                updatePageNum(beVisitFeedId, refresh);
                break;
            case 2:
                updatePageNum(beVisitFeedId, refresh);
                break;
            case 4:
                updatePageNum(beVisitFeedId, refresh);
                break;
            case 5:
                refreshChoiceData();
                exChangCardView();
                break;
        }
    }

    private void updatePageNum(final String feedId, final boolean refresh) {
        // Runs on the main handler after a delay of 1000 milliseconds.
        // The view and bean are checked again inside because the presenter may be destroyed by
        // then.
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mWorkBenchBean != null) {
                    refreshChoiceData();
                    if (feedId == null) {
                        exChangCardView();
                    } else {
                        String localCardType = FeedUtils.getCardType(feedId);
                        // Cards of type "5" get only the list rebuild above, with no page move.
                        if (!TextUtils.equals("5", localCardType)) {
                            boolean isMine = BasicProvider.getInstance().isMyCard(feedId);
                            // The card is no longer the user's and there is a first card to fall
                            // back on: if it was on screen, jump to page 0 and make the first card
                            // current; otherwise restore the saved page.
                            if (!isMine && mWorkBenchBean.getFirstFeed() != null) {
                                //退出当前Card
                                if (TextUtils.equals(feedId, mWorkBenchBean.getCurrentFeedId())) {
                                    //自己删除自己所在卡片之后
                                    mView.setViewPagerInit(0);
                                    mWorkBenchBean.setCurrentFeedId(mWorkBenchBean.getFirstFeed().getFeedId());
                                } else {
                                    exChangCardView();
                                }
                            } else {
                                // Own card, or no first card known: with refresh set on a type "1"
                                // or "2" card, select that card and use page 0 if it is missing;
                                // otherwise restore the saved page.
                                if (allCardViews != null) {
                                    if (refresh && (TextUtils.equals(localCardType, "2") || TextUtils.equals(localCardType, "1"))) {
                                        // Reset before the lookup so that a true left by an
                                        // earlier lookup cannot hide a miss.
                                        WorkBenchSettingConfig.IS_HAVE_SAVE = false;
                                        cardListHaveTheFeed(feedId);
                                        if (!WorkBenchSettingConfig.IS_HAVE_SAVE) {
                                            mView.setViewPagerInit(0);
                                        }
                                    } else {
                                        exChangCardView();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }, 1000);

    }

    /**
     * 刷新数据(只包括名称、头像)
     */
    private void updateOnlyData(String visitFeedId,
                                String beVisitFeedId) {
        // Does nothing when both ids are null or empty.
        if (!TextUtils.isEmpty(visitFeedId) || !TextUtils.isEmpty(beVisitFeedId)) {
            refreshChoiceData();
            WorkBenchIntentBean bean = new WorkBenchIntentBean();
            bean.setVisitFeedId(visitFeedId);
            bean.setBeVisitFeedId(beVisitFeedId);
            refreshView(bean);
        }
    }

    /**
     * 切换页面
     */
    private void exChangCardView() {
        // 判断上一次退出的时候保存的FeedId是否存在
        String saveFeedId = SharedPreferencesUtil.getInstance().getWorkBenchCheckedFeedId();
        // No saved id gives page 0; a saved id found at index 2 selects page 2; a saved id no
        // longer in the list falls back to the bean's last view index.
        if (saveFeedId == null) {
            mView.setViewPagerInit(0);
        } else {
            WorkBenchSettingConfig.IS_HAVE_SAVE = false;
            cardListHaveTheFeed(saveFeedId);
            if (!WorkBenchSettingConfig.IS_HAVE_SAVE) {
                mView.setViewPagerInit(mWorkBenchBean.getViewIndex());
            }
        }
    }

    /**
     * 本地保存的feedId是否在列表中
     */
    @Override
    public void cardListHaveTheFeed(String currentFeedId) {
        // allCardViews must already be built, because it is read without a null check. Only the
        // first match counts: it moves the pager, stores the index and id in the bean and sets the
        // flag.
        for (int i = 0, size = allCardViews.size(); i < size; i++) {
            String feedId = null;
            if (allCardViews.get(i) instanceof TNPFeed) {
                feedId = ((TNPFeed) allCardViews.get(i)).getFeedId();
            } else if (allCardViews.get(i) instanceof AuthCardInfo) {
                feedId = ((AuthCardInfo) allCardViews.get(i)).getFeedId();
            }
            if (TextUtils.equals(feedId, currentFeedId)) {
                mView.setViewPagerInit(i);
                mWorkBenchBean.setViewIndex(i);
                mWorkBenchBean.setCurrentFeedId(currentFeedId);
                WorkBenchSettingConfig.IS_HAVE_SAVE = true;
                break;
            }
        }
    }

    @Override
    public void openAuthenticationInfo(Activity activity) {

    }

    @Override
    public void updateListData() {
        getUserApproveStatus();
        getAuthData();
    }

    @Override
    public void setView(MyWorkBenchContract.View view) {
        mView = view;
    }

    public void getUserApproveStatus() {
    }

    public void getAuthData() {
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // A runnable already posted by updatePageNum still runs after this, which is why it
            // checks the view and bean again.
            mSubscriptions.unsubscribe();
        }
        // From here on, refreshChoiceData, saveFeedId, workBenchShow and the delayed update skip
        // their work, and getIndexForCurrent returns 0.
        mSubscriptions = null;
        if (mView != null) {
            mView = null;
        }

        if (mModel != null) {
            mModel = null;
        }

        if (mWorkBenchBean != null) {
            mWorkBenchBean = null;
        }

    }
}
