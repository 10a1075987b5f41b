/*
 * Drives a screen that lists the feeds excluded from following for one owner feed, and lets the
 * user add entries through a contact picker and remove them through a confirm dialog. init reads
 * the type and owner feed id from the Intent and seeds mDataList with a header entry. It then
 * fetches the excluded ids and resolves each one to feed details before pushing the list to the
 * view. Picked cards come back through onActivityResult and go to the model. On success the list
 * is rebuilt as the header plus the picked entries, and a delete removes one row once the server
 * confirms. Every Rx request runs on the io scheduler, delivers on the main thread and is held in
 * one CompositeSubscription, which onDestroyPresenter unsubscribes before nulling the fields.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.AllowFollowBean;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.contract.TrendsStatusSetContract;
import com.syvero.toon.business.trends.listener.OnTrendsStatusSetListener;
import com.syvero.toon.business.trends.model.TrendsStatusSetModel;
import com.syvero.toon.business.trends.util.GetRemarkNameUtil;
import com.syvero.toon.business.trends.view.TrendsDeleteDialogView;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsStatusSetPresenter implements TrendsStatusSetContract.Presenter {

    /**
     * Request code handed to the contact picker; onActivityResult matches it to read the chosen
     * cards from the result Intent.
     */
    private static final int REQUEST_CODE_ADD_CARD = 0;
    /**
     * onActivityResult answers this code by asking the view to refresh the names it shows.
     */
    private static final int REQUEST_CODE_TO_PERSONTRENDS = 1;

    /**
     * Dialog from the most recent delete tap, kept in a field so the confirm handler can dismiss
     * it before sending the delete.
     */
    private TrendsDeleteDialogView dialogView = null;

    private TrendsStatusSetContract.Model mModel;
    private TrendsStatusSetContract.View mView;
    /**
     * Collects every request subscription so onDestroyPresenter can cancel them all at once.
     */
    private CompositeSubscription mSubscription;

    /**
     * Read from the Intent with default 0; picks the header and delete texts (0 versus any other
     * value) and is forwarded to every model call.
     */
    private int mType;
    private String mFeedId;
    private String mText;

    private OnTrendsStatusSetListener mListener;
    /**
     * The three request inputs are reused across calls; init sets their owner feed id once, and
     * each call fills in only the per-request fields.
     */
    private AddFeedNotAllowFollowInput mAddInput;
    private GetFeedNotAllowFollowInput mGetInput;
    private DeleteFeedNotALlowFollowInput mDeleteInput;
    /**
     * Feed ids of the entries already listed, rebuilt before each picker launch and passed to the
     * picker.
     */
    private List<String> mDeleteIdList;
    /**
     * initTitle puts a type 0 header bean at index 0, and the type 1 feed entries follow it, so
     * list positions are shared with the view's adapter.
     */
    private List<AllowFollowBean> mDataList;

    /**
     * initListener must run before setListener, otherwise the view would receive a null listener.
     */
    public TrendsStatusSetPresenter(IBaseView view) {
        mView = (TrendsStatusSetContract.View) view;
        mModel = new TrendsStatusSetModel();
        mSubscription = new CompositeSubscription();
        initListener();
        mView.setListener(mListener);
        mAddInput = new AddFeedNotAllowFollowInput();
        mGetInput = new GetFeedNotAllowFollowInput();
        mDeleteInput = new DeleteFeedNotALlowFollowInput();
        mDeleteIdList = new ArrayList<>();
        mDataList = new ArrayList<>();
    }

    @Override
    public void init(Intent intent) {
        // A null Intent leaves type, feed id, header and data unset, so nothing is loaded.
        if (intent != null) {
            mType = intent.getIntExtra("trends_status_set_type", 0);
            mFeedId = intent.getStringExtra("feedId");
            mGetInput.setFeedId(mFeedId);
            mAddInput.setFeedId(mFeedId);
            mDeleteInput.setFeedId(mFeedId);
            // The header must be added before initData starts, because fetched entries are
            // appended after index 0.
            initTitle();
            initData();
        }

    }

    /**
     * Routes the view's add, delete and head taps to this presenter; a head tap on a bean without
     * a feed, such as the header, is ignored.
     */
    private void initListener() {
        mListener = new OnTrendsStatusSetListener() {
            @Override
            public void clickAdd() {
                addFeedCard();
            }

            @Override
            public void clickDelete(AllowFollowBean bean, int position) {
                deleteItem(bean, position);
            }

            @Override
            public void clickHead(AllowFollowBean bean) {
                if (bean != null) {
                    TNPFeed feed = bean.getFeed();
                    if (feed != null) {
                        toFrame(feed.getFeedId());
                    }
                }
            }
        };
    }

    /**
     * Collects the feed ids of all listed entries and opens the picker with them, the owner feed
     * id and an empty selection. The chosen cards arrive in onActivityResult under
     * REQUEST_CODE_ADD_CARD. The header has no feed, so it adds no id.
     */
    private void addFeedCard() {
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        mDeleteIdList.clear();
        if (mDataList != null && mDataList.size() > 0) {
            for (AllowFollowBean bean : mDataList) {
                if (bean != null) {
                    TNPFeed feed = bean.getFeed();
                    if (feed != null) {
                        mDeleteIdList.add(feed.getFeedId());
                    }
                }
            }
        }
        if (provider != null) {
            // The raw ArrayList cast works because the constructor creates mDeleteIdList as an
            // ArrayList.
            provider.openTendsChoosePeople(mView.getCurrentActivity(), mFeedId,(ArrayList)mDeleteIdList,new ArrayList<ContactHeadBean>(),
                    13,REQUEST_CODE_ADD_CARD);
        }

    }


    /**
     * Rewrites the name of each visible row only, using the layout position directly as the index
     * into mDataList. For example, with rows 2 to 5 visible and four entries in the list, rows 2
     * and 3 get names and rows 4 and 5 are left blank.
     */
    @Override
    public void updateAllNickname(LinearLayoutManager linearManager) {
        //获取第一个可见的 item 的索引
        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        //获取最 后一个可见的 item 的索引
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        //遍历 修 改
        for (int i = firstItemPosition; i <= lastItemPosition; i++) {
            View child = linearManager.findViewByPosition(i);
            if (null != child) {
                TextView mFeedViewTitle = (TextView) child.findViewById(R.id.trends_status_set_item_name);
                if (null !=mFeedViewTitle) {
                    // Cleared first so a recycled row without matching data does not keep an
                    // earlier name.
                    mFeedViewTitle.setText("");
                    if (mDataList != null && mDataList.size() > i) {
                        TNPFeed feed = mDataList.get(i).getFeed();
                        if (null != feed) {
                            mFeedViewTitle.setText(GetRemarkNameUtil.getName(feed.getTitle(), mFeedId, feed.getFeedId()));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ADD_CARD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Serializable serializable = data.getSerializableExtra(CommonConfig.CONTACT_FEED);
                    if (serializable != null) {
                        // Unchecked cast; it relies on the picker putting an ArrayList of
                        // ContactHeadBean under CONTACT_FEED.
                        ArrayList<ContactHeadBean> feedIdList = (ArrayList<ContactHeadBean>) serializable;
                        addFeed(feedIdList);
                    }
                }
                break;

            case REQUEST_CODE_TO_PERSONTRENDS://来自动态界面的返回刷新备注
                if(mView != null){
                    mView.updateNickname();
                }
                break;
        }

    }

    /**
     * Sends nothing, because adds and deletes are already sent when each action happens; it only
     * closes the activity.
     */
    @Override
    public void save() {
        if (mView != null && mView.getCurrentActivity() != null) {
            mView.getCurrentActivity().finish();
        }
    }

    /**
     * Builds display entries from the picker's id, image and title so the list can show them
     * without another fetch, then sends all picked ids in one add request.
     */
    private void addFeed(List<ContactHeadBean> feedIdList) {
        if (feedIdList != null && feedIdList.size() > 0) {
            List<String> addFeedIdList = new ArrayList<>();
            // Final so the subscriber's onNext can read it.
            final List<AllowFollowBean> tempDataList = new ArrayList<>();
            for (ContactHeadBean bean : feedIdList) {
                if (bean != null) {
                    addFeedIdList.add(bean.getFeedId());
                    AllowFollowBean allow = new AllowFollowBean();
                    allow.setType(1);
                    TNPFeed tnpfeed = new TNPFeed();
                    tnpfeed.setFeedId(bean.getFeedId());
                    tnpfeed.setAvatarId(bean.getImageUrl());
                    tnpfeed.setTitle(bean.getTitle());
                    allow.setFeed(tnpfeed);
                    tempDataList.add(allow);
                }
            }
            mAddInput.setFeedIdList(addFeedIdList);
            if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {

                if (mView != null) {
                    mView.showLoadDialog();
                }
                // Dismissal runs in every terminal callback, so the loading dialog closes on
                // errors as well as on success.
                Subscription sub = mModel.addAllowFollow(mAddInput, mType).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }

                    }

                    @Override
                    public void onNext(UpdateCardTrendsStatusBean bean) {
                        if (mView != null) {
                            mView.dismissLoadDialog();
                        }
                        if (bean != null && mDataList != null) {
                            if (bean.isSuccess()) {
                                // Takes the header out of index 0, drops all other entries, puts
                                // the header back and appends the picked cards, so after a
                                // successful add the list shows the header plus only this batch.
                                AllowFollowBean head = mDataList.remove(0);
                                mDataList.clear();
                                mDataList.add(head);
                                mDataList.addAll(tempDataList);
                                if (mView != null) {
                                    mView.updateList(mDataList,mFeedId);
                                }
                            }
                        }
                    }
                });
                mSubscription.add(sub);
            } else {
                ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
            }
        }

    }

    /**
     * Chooses the screen by the relation code from BasicProvider.getAspect. Codes 1 and 2 make the
     * same openFrame call, and code 3 branches again on the visited feed's card type string. Any
     * other code or card type opens nothing.
     */
    private void toFrame(String visitedFeedId) {
        int relationType = BasicProvider.getInstance().getAspect(mFeedId, visitedFeedId);
        switch (relationType) {
            case 1:
                IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (null != provider) {
                    provider.openFrame(mView.getCurrentActivity(), mFeedId, visitedFeedId, "\u52a8\u6001");
                }
                break;
            case 2:
                IFrameProvider providerFriend = PublicProviderUtils.getProvider(IFrameProvider.class);
                if (null != providerFriend) {
                    providerFriend.openFrame(mView.getCurrentActivity(), mFeedId, visitedFeedId, "\u52a8\u6001");
                }
                break;
            case 3:
                // Switching on this String would throw a NullPointerException if getCardType
                // returned null.
                String cardType = FeedUtils.getCardType(visitedFeedId);
                switch (cardType) {
                    case "1":
                        IFrameProvider providerPerson = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if (null != providerPerson) {
                            providerPerson.openCardSFPage(mView.getCurrentActivity(), visitedFeedId, FeedUtils.getCardType(visitedFeedId));
                        }
                        break;
                    case "2":
                        TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                    case "3":
                        TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(mView.getCurrentActivity(), visitedFeedId, 3);
                        break;
                }
                break;

        }
    }

    /**
     * Sends one delete for feedId. On success it removes the row at the position captured at tap
     * time, but only while that index is still within the list. Errors and completion are ignored,
     * and no loading dialog is shown.
     */
    private void delete(String feedId, final int position) {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            // The shared delete input is overwritten on each call, so only its per-item field
            // changes between requests.
            mDeleteInput.setBeFeedId(feedId);
            Subscription sub = mModel.deleteAllowFollow(mDeleteInput, mType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateCardTrendsStatusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UpdateCardTrendsStatusBean bean) {
                            if (bean != null && mDataList != null && mDataList.size() > position) {
                                if (bean.isSuccess()) {
                                    mDataList.remove(position);
                                    if (mView != null) {
                                        mView.updateList(mDataList,mFeedId);
                                    }
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
        }

    }

    /**
     * Builds a fresh dialog on each tap and stores it in dialogView. Confirming dismisses it first
     * and then sends the delete with the feed id and position captured here. Beans without a feed,
     * such as the header, open no dialog.
     */
    private void deleteItem(AllowFollowBean bean, final int position) {
        if (bean != null) {
            TNPFeed feed = bean.getFeed();
            if(feed != null){
                final String feedId = feed.getFeedId();
                String name = feed.getTitle();
                dialogView = new TrendsDeleteDialogView(mView.getCurrentActivity()).builder(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        dissmissDialog();
                        delete(feedId, position);
                    }
                }).setText(getDeleteText(name)).setCancelable(true).setCanceledOnTouchOutside(true);
                dialogView.show();
            }
        }

    }

    private void dissmissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }


    /**
     * Builds the header bean from one of two fixed texts chosen by mType. If mView is null, mText
     * stays null, but the header is still added at index 0.
     */
    private void initTitle() {

        if (mView != null) {
            if (mType == 0) {
                mText = "\u5c06\u901a\u8baf\u5f55\u67d0\u5f20\u540d\u7247\u6dfb\u52a0\u5230\u8fd9\u91cc\uff0c\u4f60\u5c06\u770b\u4e0d\u5230\u4ed6/\u5979\u53d1\u5e03\u7684\u52a8\u6001\u5185\u5bb9";
            } else {
                mText = "\u5c06\u901a\u8baf\u5f55\u67d0\u5f20\u540d\u7247\u6dfb\u52a0\u5230\u8fd9\u91cc\uff0c\u4ed6/\u5979\u5c06\u770b\u4e0d\u5230\u4f60\u53d1\u5e03\u7684\u52a8\u6001\u5185\u5bb9";
            }
        }
        AllowFollowBean bean = new AllowFollowBean();
        bean.setText(mText);
        bean.setType(0);
        mDataList.add(bean);
    }

    /**
     * Prefixes and suffixes the feed title with one of two fixed texts chosen by mType; a null
     * title is concatenated as the text "null".
     */
    private String getDeleteText(String title) {
        String deleteText;
        if (mType == 0) {
            deleteText = "\u786e\u5b9a\u79fb\u9664" + title + "? \u5c06\u4f1a\u7ee7\u7eed\u770b\u5230\u4ed6/\u5979\u53d1\u5e03\u7684\u52a8\u6001\u3002";
        } else {
            deleteText = "\u786e\u5b9a\u79fb\u9664" + title + "? \u4ed6/\u5979\u5c06\u4f1a\u7ee7\u7eed\u770b\u5230\u4f60\u53d1\u5e03\u7684\u52a8\u6001\u3002";
        }
        return deleteText;
    }

    /**
     * Fetches the excluded id list. A null result, or a result with no ids, still pushes the
     * header-only list so the view renders. Otherwise the ids are resolved to feed details before
     * any update.
     */
    private void initData() {
        if (NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            if (mView != null) {
                mView.showLoadDialog();
            }
            Subscription sub = mModel.getAllowFollow(mGetInput, mType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetFeedNotAllowFollowBean>() {
                        @Override
                        public void onCompleted() {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(GetFeedNotAllowFollowBean bean) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                            if (bean != null) {
                                List<String> tempIdList = bean.getFeedIdList();
                                if (tempIdList != null && tempIdList.size() > 0) {
                                    replaceFeedInfo(tempIdList);
                                }else{
                                    if (mView != null) {
                                        mView.updateList(mDataList,mFeedId);
                                    }
                                }
                            }else{
                                if (mView != null) {
                                    mView.updateList(mDataList,mFeedId);
                                }
                            }
                        }
                    });
            mSubscription.add(sub);
        } else {
            ToastUtil.showWarnToast(mView.getContext().getString(R.string.net_error));
        }
    }

    /**
     * Appends the resolved entries after the header and pushes the list. On failure it pushes the
     * list as it stands, which still holds the header. After onDestroyPresenter, mDataList is null
     * and the success path returns early.
     */
    private void replaceFeedInfo(List<String> tempIdList) {
        getFeedInfos(tempIdList, new ModelListener<List<AllowFollowBean>>() {
            @Override
            public void onSuccess(List<AllowFollowBean> list) {
                if (mDataList == null) {
                    return;
                }
                mDataList.addAll(list);
                if (mView != null) {
                    mView.updateList(mDataList,mFeedId);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (mView != null) {
                    mView.updateList(mDataList, mFeedId);
                }

            }
        });

    }

    /**
     * Maps the returned feeds by id, then walks the requested ids in their own order, so results
     * follow the server's id order. For example, ids a, b, c with only b and a returned give a, b
     * and a placeholder c that carries just its id. If no IFeedProvider exists, the listener is
     * never called and the list is not pushed.
     */
    private void getFeedInfos(final List<String> feedIds, final ModelListener<List<AllowFollowBean>> listener) {
        final List<AllowFollowBean> feedsItems = new ArrayList<>();
        final IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider != null) {
            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feeds) {
                    HashMap<String, TNPFeed> feedHashMap = new HashMap<>();
                    if (feeds != null) {
                        for (TNPFeed feed : feeds) {
                            // A duplicate id in the returned feeds keeps the last one, since put
                            // replaces the earlier value.
                            feedHashMap.put(feed.getFeedId(), feed);
                        }
                    }
                    for (String feedId : feedIds) {
                        AllowFollowBean bean = new AllowFollowBean();
                        TNPFeed feed = feedHashMap.get(feedId);
                        if (feed == null) {
                            feed = new TNPFeed();
                            feed.setFeedId(feedId);
                        }
                        bean.setFeed(feed);
                        bean.setType(1);
                        feedsItems.add(bean);
                    }
                    listener.onSuccess(feedsItems);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    listener.onFail(errCode, errMsg);
                }
            });
        }
    }


    /**
     * Unsubscribes before nulling the fields so pending Rx callbacks stop; the callbacks also
     * guard on a null mView.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;
        mFeedId = null;
        mListener = null;
        mText = null;
        mAddInput = null;
        mDeleteInput = null;
        mGetInput = null;
        mDeleteIdList = null;
        mDataList = null;
    }
}
