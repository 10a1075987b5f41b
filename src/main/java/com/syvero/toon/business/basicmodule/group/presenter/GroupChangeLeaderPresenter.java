/*
 * Lists a group's members so that the visitor can hand group ownership to one of them, filters
 * that list by nickname, and reports the outcome to the caller. Loading takes two steps.
 * getGroupMemberData fetches the group's card list and moves the card with permission type "1" to
 * the front. getMemberFeedList then looks up each card's feed and builds groupMemberList for the
 * view. A click on a member sends an ownership-exchange request. On success an incremental
 * group-feed sync starts, and when it reports code 2 a refresh broadcast goes out on RxBus and the
 * activity finishes with result 14. Callbacks check mView because onDestroyPresenter clears it.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.bean.GroupMembersBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChangeLeaderContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupChangeLeaderPresenter implements GroupChangeLeaderContract.Presenter {
    private GroupChangeLeaderContract.View mView;
    private GroupChangeLeaderContract.Model mModel;
    private GroupMembersBean mBean;
    /**
     * Members built by the last load, in card order. Search filters this list, and the view also
     * receives it directly.
     */
    private List<ParticipantMemberBean> groupMemberList = new ArrayList<>();
    /**
     * Collects every Rx request so that onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;
    /**
     * 是否刷新数据 0-不刷新 1-刷新
     */
    private String resultType = "0";

    public GroupChangeLeaderPresenter(GroupChangeLeaderContract.View view, String visitFeedId, String beVisitedFeedId) {
        this.mView = view;
        // Each presenter creates its own GroupModel. The bean holds the visitor's feed id and the
        // group's feed id for the whole session.
        this.mModel = new GroupModel();
        this.mBean = new GroupMembersBean();
        this.mBean.setVisitFeedId(visitFeedId);//访问人feedId
        this.mBean.setBeVisitedFeedId(beVisitedFeedId);//群FeedId
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * 获取群成员页面的数据
     */
    @Override
    public void getGroupMemberData() {
        TNPGetGroupMemberInputForm input = new TNPGetGroupMemberInputForm();
        input.setFeedId((mBean.getBeVisitedFeedId()));
        input.setVersion("0");
        input.setStatus("1");
        // The loading dialog shown here is dismissed on error, on an empty result, or later in
        // getMemberFeedList.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListGroupCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupCardListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.net_error));
                        }

                    }

                    @Override
                    public void onNext(TNPGroupCardListOutput output) {
                        if (mView != null) {
                            if (output != null && output.getList() != null && output.getList().size() > 0) {
                                for (TNPGroupCardOutput outputFormBean : output.getList()) {
                                    // Moves the first card with permission type "1" to index 0.
                                    // The break right after changing the list is what keeps the
                                    // for-each iterator from throwing
                                    // ConcurrentModificationException.
                                    if (outputFormBean != null && TextUtils.equals("1", outputFormBean.getPermissionType())) {
                                        output.getList().remove(outputFormBean);
                                        output.getList().add(0, outputFormBean);
                                        break;
                                    }
                                }
                                // The loading dialog stays up here because getMemberFeedList
                                // dismisses it once the feeds arrive.
                                getMemberFeedList(output.getList());
                            } else {
                                mView.dismissLoadingDialog();
                            }

                        }
                    }
                });
        this.mSubscription.add(subscription);
    }

    /**
     * Collects the card feed ids in list order, so feedList.get(0) is the card moved to the front
     * above. It then asks the feed provider to look them up and builds the member beans in its
     * callback.
     */
    private void getMemberFeedList(final List<TNPGroupCardOutput> outputFormBean) {
        final List<String> feedList = new ArrayList<>();
        // Clears the previous results so that a reload does not add the same members twice.
        if (groupMemberList != null && groupMemberList.size() > 0) {
            groupMemberList.clear();
        }
        for (TNPGroupCardOutput cardOutput : outputFormBean) {
            feedList.add(cardOutput.getCardFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            feedProvider.obtainFeedList(feedList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> feedItemFormBeen) {
                    if (mView != null) {
                        if (feedItemFormBeen != null && feedItemFormBeen.size() > 0) {
                            for (TNPFeed tnpFeed : feedItemFormBeen) {
                                // The feed whose id equals the first card id is moved to index 0,
                                // so the front of both lists refers to the same member. The loop
                                // again breaks right after changing the list.
                                if (TextUtils.equals(feedList.get(0), tnpFeed.getFeedId())) {
                                    feedItemFormBeen.remove(tnpFeed);
                                    feedItemFormBeen.add(0, tnpFeed);
                                    break;
                                }
                            }
                            for (int i = 0; i < feedItemFormBeen.size(); i++) {
                                if (feedItemFormBeen.get(i) != null) {
                                    ParticipantMemberBean bean = new ParticipantMemberBean();
                                    TNPFeed groupFeedBean = feedItemFormBeen.get(i);
                                    // Feed i is paired with card i. Permission type, create time
                                    // and member tag come from the card; everything else comes
                                    // from the feed. Missing values get defaults: permission "3",
                                    // card id "-1", the three levels "0", and a fixed resource
                                    // string for title and subtitle.
                                    bean.setPermissionType(outputFormBean.get(i).getPermissionType() != null ? outputFormBean.get(i).getPermissionType() : "3");
                                    bean.setCreateTime(outputFormBean.get(i).getCreateTime() != null ? outputFormBean.get(i).getCreateTime() : "");
                                    bean.setAvatar(groupFeedBean.getAvatarId() != null ? groupFeedBean.getAvatarId() : "");
                                    bean.setCardId(groupFeedBean.getFeedId() != null ? groupFeedBean.getFeedId() : "-1");
                                    bean.setIntroduction(groupFeedBean.getSubtitle() != null ? groupFeedBean.getSubtitle() : mView.getContext().getResources().getString(R.string.date_error));
                                    bean.setNickname(groupFeedBean.getTitle() != null ? groupFeedBean.getTitle() : mView.getContext().getResources().getString(R.string.date_error));
                                    bean.setSocialLevel(groupFeedBean.getSocialLevel() != null ? groupFeedBean.getSocialLevel() : "0");
                                    bean.setConsumeLevel(groupFeedBean.getConsumeLevel() != null ? groupFeedBean.getConsumeLevel() : "0");
                                    bean.setServiceLevel(groupFeedBean.getServiceLevel() != null ? groupFeedBean.getServiceLevel() : "0");
                                    // The age is computed from the birthday and stored as a
                                    // string. An empty or null birthday gives "".
                                    bean.setAge(TextUtils.isEmpty(groupFeedBean.getBirthday()) ? "" : BirthdayUtils.getAge(groupFeedBean.getBirthday()) + "");
                                    bean.setSex(groupFeedBean.getSex() != null ? groupFeedBean.getSex() : "");
                                    bean.setTag(groupFeedBean.getTag() != null ? groupFeedBean.getTag() : "");
                                    bean.setGroupMemberTag(outputFormBean.get(i).getGroupMemberTag() != null ? outputFormBean.get(i).getGroupMemberTag() : "");
                                    groupMemberList.add(bean);
                                }
                                mView.dismissLoadingDialog();
                                mView.showDataView(true, false, 0, 0, 0, "");
                                mView.setMemberData(groupMemberList);
                            }
                        } else {
                            mView.dismissLoadingDialog();
                            // When the feed lookup returns nothing, the view shows an empty-state
                            // image with size arguments 550 and 394 and the blank-list text.
                            mView.showDataView(false, true, R.drawable.icon_empty_toon_helper, 550, 394, mView.getContext().getResources().getString(R.string.chat_list_blank));
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.net_error));
                    }

                }
            });
        }
    }

    @Override
    public void onItemClickListener(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onChangeLeaderClickListener(AdapterView<?> adapterView, int position) {
        // The member comes from the adapter, so position refers to whatever list the adapter shows
        // at that moment, whether filtered or full.
        ParticipantMemberBean bean = (ParticipantMemberBean) adapterView.getAdapter().getItem(position);
        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (iFeedProvider != null) {
            // The new owner's feed is looked up by the member's card id, and the current owner's
            // feed by the visitor feed id. The input carries the old and new card feed id, user id
            // and name, plus the group feed id.
            TNPFeed itemFormBeanAra = iFeedProvider.getFeedById(bean.getCardId());
            TNPFeed rightItemFormBean = iFeedProvider.getFeedById(mBean.getVisitFeedId());
            TNPExchangeGroupOwnerInput input = new TNPExchangeGroupOwnerInput();
            input.setCardFeedId(rightItemFormBean.getFeedId());
            input.setCardName(rightItemFormBean.getTitle());
            input.setUserId(rightItemFormBean.getUserId());
            input.setFeedId(mBean.getBeVisitedFeedId());
            input.setNewCardFeedId(itemFormBeanAra.getFeedId());
            input.setNewUserId(itemFormBeanAra.getUserId());
            input.setNewCardName(itemFormBeanAra.getTitle());
            Subscription subscription = mModel.exchangeGroupOwner(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures update the view; any other throwable is
                            // ignored. After setNotifyTip(-1), error code 102017 opens its own
                            // dialog, which receives the code. Every other RxError shows the
                            // generic failure prompt.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                if (mView != null) {
                                    mView.setNotifyTip(-1);
                                    if (error.errorCode == 102017) {
                                        mView.showHaveSixGroupDialog(error.errorCode);
                                    } else {
                                        mView.showTextViewPrompt(mView.getContext().getString(R.string.group_change_leader_error));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.showTextViewPrompt(mView.getContext().getString(R.string.group_change_leader_success));
                                // The screen does not close here. It closes only after updateGroup
                                // sees the group feeds synchronized.
                                updateGroup();
                            }
                        }
                    });
            this.mSubscription.add(subscription);
        }
    }

    /**
     * Adds a listener to the increment provider and then starts the group-feed update. Because the
     * listener is added first, the result of that update reaches it.
     */
    private void updateGroup() {
        IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        if (provider != null) {
            provider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
                @Override
                public void syncSuccess(String taskName, int code) {
                    // 2: group feeds sync
                    if (code == 2) {
                        if (mView != null) {
                            Activity activity = (Activity) mView.getContext();
                            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                                    .putExtra("resultType", "1")
                                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
                            // The caller receives result code 14. The broadcast carries resultType
                            // "1" and both feed ids.
                            activity.setResult(14);
                            activity.finish();
                        }
                        // After a code-2 callback, success or failure, the listener removes
                        // itself. Callbacks with other codes leave it registered.
                        provider.removeFeedListener(this);
                    }
                }

                @Override
                public void syncFailed(int code) {
                    if (code == 2) {
                        provider.removeFeedListener(this);
                    }
                }
            });
            provider.incrementUpdateGroupFeeds();
        }
    }

    @Override
    public void searchListener(boolean b, String btnText) {
        // When b is true the search background is hidden. When b is false it is shown only if
        // btnText is empty; otherwise it is left unchanged.
        if (b) {
            mView.setSearchBgViewVisible(false);
        } else {
            if (TextUtils.isEmpty(btnText)) {
                mView.setSearchBgViewVisible(true);
            }
        }
    }

    /**
     * 搜索群成员
     */
    @Override
    public void searchAddListener(CharSequence charSequence) {
        // Matching uses String.contains on the nickname, so it is a case-sensitive substring test.
        // Nicknames are never null because getMemberFeedList puts a fallback string in their
        // place.
        String search = charSequence.toString();
        ArrayList<ParticipantMemberBean> mFilterList;
        // An empty query restores the full list, or shows the no-result state with size 550 by 394
        // when no members are loaded.
        if (TextUtils.isEmpty(search)) {
            if (groupMemberList == null || groupMemberList.size() == 0) {
                mView.showDataView(false, true, R.drawable.icon_empty_search, 550, 394, mView.getContext().getResources().getString(R.string.social_vicinity_search_not_data_hi));
            } else {
                mView.showDataView(true, false, 0, 0, 0, "");
                mView.filterResult(groupMemberList);
            }

        } else {
            mFilterList = new ArrayList<>();
            if (!TextUtils.isEmpty(search)) {
                for (ParticipantMemberBean item : groupMemberList) {
                    if (item.getNickname().contains(search)) {
                        mFilterList.add(item);
                    }
                }
            } else {
                mFilterList.clear();
                mFilterList.addAll(groupMemberList);
            }
            // A query with no match shows the no-result state with size 480 by 480 instead.
            if (mFilterList.size() == 0) {
                mView.showDataView(false, true, R.drawable.icon_empty_search, 480, 480, mView.getContext().getResources().getString(R.string.social_vicinity_search_not_data_hi));
            } else {
                mView.showDataView(true, false, 0, 0, 0, "");
                mView.filterResult(mFilterList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The refresh broadcast and result code 12315 are sent only when resultType is "1". With
        // the default "0", the activity just finishes.
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals(resultType, "1")) {
            RxBus.getInstance().send(new Intent().setAction("broadcast_refresh")
                    .putExtra("visitFeedId", mBean.getVisitFeedId())
                    .putExtra("beVisitFeedId", mBean.getBeVisitedFeedId()));
            Intent intent = new Intent();
            intent.putExtra("resultType", resultType);
            activity.setResult(12315, intent);
        }
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view makes pending callbacks, which check mView, do nothing. Unsubscribing
        // then cancels outstanding requests, and setting the field to null makes a second call
        // skip that block.
        mView = null;
        mModel = null;
        groupMemberList = null;
        mBean = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
