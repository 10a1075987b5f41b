/*
 * Decides what happens when a received red packet is opened, and starts that work in the
 * constructor. If the sender feed equals the operator feed the packet is treated as the user's
 * own; otherwise it is someone else's. Both paths usually fill sender and operator details into
 * the shared luckyMoneyInput and query the packet status with getRecvNumber. That status either
 * jumps straight to the detail screen or shows the open popup. From the popup, openRedPacket
 * submits the open request and moves to the details on success. Requests run on io, deliver on the
 * main thread and are cancelled in onDestroyPresenter.
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvNumberOutput;
import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.business.luckymoney.bean.TNPOpenRedPacketInput;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneyStayOpenContract;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.mutual.OpenLuckyMoneyAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneyStayOpenPresenter implements LuckyMoneyStayOpenContract.Presenter {

    private LuckyMoneyStayOpenContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * The caller's object, mutated in place here and passed whole to showPopupView.
     */
    private TNPLuckyMoneyInput luckyMoneyInput;

    public LuckyMoneyStayOpenPresenter(LuckyMoneyStayOpenContract.View view, TNPLuckyMoneyInput input) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        luckyMoneyInput = input;
        // Work begins during construction, so the view must already be ready for showLoadingDialog
        // and onFinish.
        initData();
    }

    private void initData() {
        // Only a null red packet id finishes the screen here; an empty id still goes on to the
        // requests.
        if (luckyMoneyInput != null && luckyMoneyInput.getRedPacketId() != null) {
            // TextUtils.equals is also true when both feed ids are null, which counts as the
            // user's own packet.
            if (TextUtils.equals(luckyMoneyInput.getFromFeedId(), luckyMoneyInput.getOperatorFeedId())) {
                openMyLuckyPacket();
            } else {
                openOtherLuckyPacket();
            }
        } else {
            mView.onFinish();
        }
    }

    private void openMyLuckyPacket() {
        // getRecvType must not be null, since a switch on a null String throws
        // NullPointerException; any value other than "1" or "2" does nothing and leaves the screen
        // open with no request.
        switch (luckyMoneyInput.getRecvType()) {
            case "1":
                openLuckyMoneyReceiveCrowdActivity();
                mView.onFinish();
                break;
            case "2":
                luckyMoneyInput.setLookLucky(true);
                IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                if (iFeedProvider != null) {
                    TNPFeed feedA = iFeedProvider.getFeedById(luckyMoneyInput.getFromFeedId());
                    if (feedA != null) {
                        luckyMoneyInput.setFromIconUrl(feedA.getAvatarId());
                        luckyMoneyInput.setFromTitle(feedA.getTitle());
                        // The viewer is the sender here, so the operator title is copied from the
                        // sender's feed.
                        luckyMoneyInput.setOperatorTitle(feedA.getTitle());
                    }
                }
                getRecvNumber(luckyMoneyInput.getRedPacketId());
                break;
            default:
                break;

        }
    }

    private void openOtherLuckyPacket() {
        IFeedProvider iFeedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (iFeedProvider != null) {
            TNPFeed feedB = iFeedProvider.getFeedById(luckyMoneyInput.getFromFeedId());
            if (feedB != null) {
                luckyMoneyInput.setFromIconUrl(feedB.getAvatarId());
                luckyMoneyInput.setFromTitle(feedB.getTitle());
            }
            TNPFeed feedC = iFeedProvider.getFeedById(luckyMoneyInput.getOperatorFeedId());
            if (feedC != null) {
                luckyMoneyInput.setOperatorTitle(feedC.getTitle());
            }
        }

        luckyMoneyInput.setLookLucky(false);
        if (TextUtils.equals("1", luckyMoneyInput.getRecvType())) {
            // The extra subtitle is only set for receiver type "1".
            luckyMoneyInput.setSubTitlt(mView.getContext().getResources().getString(R.string.luck_person_subtitle));
        }
        getRecvNumber(luckyMoneyInput.getRedPacketId());
    }

    private void getRecvNumber(final String redPackId) {
        mView.showLoadingDialog(true);
        TNPGetRecvNumberInput input = new TNPGetRecvNumberInput();
        input.setRedPacketId(redPackId);
        Subscription subscription = LuckyMoneyModel.getInstance().getRecvNumber(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TNPGetRecvNumberOutput>() {
            @Override
            public void onCompleted() {
                // The null checks guard against results arriving after onDestroyPresenter cleared
                // the view.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    if (e instanceof RxError) {
                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                    }
                    // Every error finishes the screen, after a toast when it is an RxError.
                    mView.onFinish();
                }
            }

            @Override
            public void onNext(TNPGetRecvNumberOutput s) {
                // A null response or null status is ignored; the loading dialog is still closed in
                // onCompleted.
                if (mView != null && s != null && s.getPacketStatus() != null) {
                    luckyMoneyInput.setFromUserId(s.getFromUserId());
                    //设置红包的状态值
                    luckyMoneyInput.setPacketStatus(s.getPacketStatus());
                    luckyMoneyInput.setRecvNumber(s.getRecvNumber());
                    //状态为2时直接跳转到红包详情
                    if (TextUtils.equals("2", s.getPacketStatus())) {
                        openLuckyMoneyReceiveCrowdActivity();
                        mView.onFinish();
                    } else {
                        // Status "3" opens the popup in look-lucky mode; any other status except
                        // "2" opens it with the flag unchanged.
                        if (TextUtils.equals("3", s.getPacketStatus())) {
                            luckyMoneyInput.setLookLucky(true);
                        }
                        mView.showPopupView(luckyMoneyInput);
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void openRedPacket() {
        TNPOpenRedPacketInput input = new TNPOpenRedPacketInput();
        input.setRecvFeedId(luckyMoneyInput.getOperatorFeedId());
        input.setRecvFeedTitle(luckyMoneyInput.getOperatorTitle());
        input.setRedPacketId(luckyMoneyInput.getRedPacketId());
        // The receive number comes from the earlier getRecvNumber, so this is meant to run after
        // the popup that call opened.
        input.setRecvNumber(luckyMoneyInput.getRecvNumber());
        mView.showLoadingDialog(true);
        Subscription subscription = LuckyMoneyModel.getInstance().openRedPacket(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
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
                    if (e instanceof RxError) {
                        RxError error = (RxError) e;
                        // Code 125022 shows the empty-packet popup; other RxErrors toast the
                        // mapped message, and the screen stays open in every error case.
                        if (error.errorCode == 125022) {
                            mView.showPopupNothing();
                        } else {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }
                }
            }


            @Override
            public void onNext(String s) {
                // Any successful response opens the detail screen and finishes this one; the
                // returned string is not read.
                openLuckyMoneyReceiveCrowdActivity();
                mView.onFinish();
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void openLuckyMoneyReceiveCrowdActivity() {
        // The detail screen is opened by red packet id only, using the view's context.
        OpenLuckyMoneyAssist.getInstance().openLuckyMoneyReceiveAndSendDetailActivity(mView.getContext(), luckyMoneyInput.getRedPacketId());
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared so late callbacks skip their work; unsubscribing the composite
        // cancels pending requests.
        mView = null;
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }


    }
}
