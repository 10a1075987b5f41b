/*
 * Drives the screen shown after a group is created. It routes the view's clicks to the address
 * book, the group-classify flow and the card editor, and it turns activity results into view
 * refreshes or into finishing the screen. The view and one CompositeSubscription are shared by all
 * methods. Rx requests run on the io scheduler and report back on the main thread, and each
 * callback checks the view again because onDestroyPresenter may have cleared it. When fromWhere is
 * "1", the screen sets an OK result before it closes, carrying a CreateGroupOutput with status "3"
 * under "create_group_result_for_h5".
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupRemindContract;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CreateGroupRemindPresenter implements CreateGroupRemindContract.Presenter {

    /**
     * Request code for the card basic-info screen. onActivityResult matches the literal 100 and
     * then reloads the card completion degree.
     */
    private static final int REQUEST_CODE_CARD_BASIC_INFO = 100;
    /**
     * Origin value from the caller. Only "1" changes behaviour, by adding a result intent for the
     * caller.
     */
    private String fromWhere;
    private String mFeedId;
    private CompositeSubscription mSubscription;
    private CreateGroupRemindContract.View mView;
    private List<TNPInviteGroupMemberInput> groupMemberList;
    private List<String> idList;
    /**
     * Guards onPerfectCardInfo against repeated taps. It is set on entry and cleared when the card
     * opens from cache or when the network load finishes or fails.
     */
    private boolean mClickFlag = false;

    public CreateGroupRemindPresenter(CreateGroupRemindContract.View view, String from, List<TNPInviteGroupMemberInput> groupMemberList, List<String> idList, String feedId) {
        this.mView = view;
        this.fromWhere = from;
        this.mFeedId = feedId;
        this.groupMemberList = groupMemberList;
        this.idList = idList;
        // Holds every request so that onDestroyPresenter can cancel them all in one call.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            // The view's context must be an Activity, because the code casts it to one.
            Activity activity = (Activity) mView.getContext();
            if (TextUtils.equals(fromWhere, "1")) {
                Intent intent = new Intent();
                CreateGroupOutput grouOutput = new CreateGroupOutput();
                grouOutput.setStatusCode("3");
                intent.putExtra("create_group_result_for_h5", grouOutput);
                // The result is set before finish() so that the caller receives it when this
                // screen closes.
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.finish();
        }
    }

    @Override
    public void openPhoneClick() {
        if (mView != null) {
            IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
            if (addressBookProvider != null) {
                // The two address-book entry points use the same title and differ only in the
                // three integer arguments passed to the provider.
                addressBookProvider.openAddressBookList((Activity) mView.getContext(), mView.getContext().getString(R.string.group_create_title), 1, 0, 2);
            }
        }
    }

    @Override
    public void haveFriendNumClick() {
        if (mView != null) {
            IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
            if (addressBookProvider != null) {
                addressBookProvider.openAddressBookList((Activity) mView.getContext(), mView.getContext().getString(R.string.group_create_title), 0, 1, 1);
            }
        }
    }

    @Override
    public void onRightButtonClick() {
        // Unlike the other handlers, this one does not check mView, so it may only be called while
        // the view is attached.
        OpenGroupAssist groupAssist = new OpenGroupAssist();
        // Request code 105 comes back through onActivityResult, which then closes this screen. The
        // empty string and the literal "createGroup" are passed through as they are.
        groupAssist.openGroupClassify((Activity) mView.getContext(), groupMemberList, idList, mFeedId, "", fromWhere,"createGroup", 105);
    }

    /**
     * Chooses the card-editor screen by comparing the running application's package name with one
     * fixed name. Both screens start with request code 100, so returning from either one triggers
     * showCardPerfectDegree. A null result does nothing.
     */
    public void jumpEditCardInfo(TNPGetListCardResult result) {
        if (result != null) {
            if (TextUtils.equals(ToonApplication.getInstance().getPackageName(), "com.syvero.menchengtoon")) {
                new OpenCardAssist().openCardBasicInfoNewActivity((Activity) mView.getContext(), result, REQUEST_CODE_CARD_BASIC_INFO);
            } else {
                new OpenCardAssist().openCardBasicInfoActivity((Activity) mView.getContext(), result, REQUEST_CODE_CARD_BASIC_INFO);
            }
        }
    }

    @Override
    public void onPerfectCardInfo(String feedId) {
        // Taps that arrive while an earlier lookup is still running are ignored.
        if (!mClickFlag) {
            mClickFlag = true;
            // The local database is tried first. On a hit, the editor opens at once and the guard
            // is released without a network call.
            TNPGetListCardResult result = CardInfoDBMgr.getInstance().getData1(feedId);
            if (result != null) {
                jumpEditCardInfo(result);
                mClickFlag = false;
            } else {
                ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                if (cardProvider != null) {
                    // throttleFirst drops any further emission within one second of the first.
                    // subscribeOn and observeOn keep the request off the UI thread and deliver the
                    // result on it.
                    Subscription subscription = cardProvider.getListCard(feedId)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<TNPGetListCardResult>>() {
                                @Override
                                public void onCompleted() {
                                    if (mView == null) {
                                        return;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Clearing the flag lets the user tap again after a failed
                                    // load.
                                    mClickFlag = false;
                                    if (mView != null) {
                                        mView.dismissLoadingDialog();
                                    }
                                }

                                @Override
                                public void onNext(List<TNPGetListCardResult> result) {
                                    mClickFlag = false;
                                    // Only the first card in the list is opened. A null or empty
                                    // list releases the guard without navigating anywhere.
                                    if (mView != null && result != null && !result.isEmpty()) {
                                        TNPGetListCardResult cardInfo = result.get(0);
                                        jumpEditCardInfo(cardInfo);
                                    }
                                }
                            });
                    mSubscription.add(subscription);
                }
            }
        }
    }

    @Override
    public void showCardPerfectDegree(String mFeedId) {
        if (mView != null) {
            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null) {
                Subscription subScription = cardProvider.getCardPerfectDegree(mFeedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Integer pro) {
                                if (mView != null) {
                                    mView.setCardPrefect(pro);
                                }
                            }
                        });
                this.mSubscription.add(subScription);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = (Activity) mView.getContext();
        switch (requestCode) {
            // Back from card editing: the completion degree is fetched again so the view shows the
            // updated value.
            case 100:
                showCardPerfectDegree(mFeedId);
                break;
            // The group-classify request from onRightButtonClick returns here. The screen closes
            // whatever resultCode is.
            case 105:
                activity.finish();
                break;
            // Codes 1 and 2 are handled the same way. They set the same origin-"1" result as
            // onBackPressed and ask the view to refresh, but the screen stays open.
            case 1:
                if (null != mView) {
                    if (TextUtils.equals(fromWhere, "1")) {
                        Intent intent = new Intent();
                        CreateGroupOutput grouOutput = new CreateGroupOutput();
                        grouOutput.setStatusCode("3");
                        intent.putExtra("create_group_result_for_h5", grouOutput);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    mView.onShowView();
                }
                break;
            case 2:
                if (null != mView) {
                    if (TextUtils.equals(fromWhere, "1")) {
                        Intent intent = new Intent();
                        CreateGroupOutput grouOutput = new CreateGroupOutput();
                        grouOutput.setStatusCode("3");
                        intent.putExtra("create_group_result_for_h5", grouOutput);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    mView.onShowView();
                }
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        fromWhere = null;
        // With mView null, pending callbacks that check it return without touching the screen.
        mView = null;
        // Unsubscribing cancels outstanding requests. Setting the field to null afterwards makes a
        // second call skip this block.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
