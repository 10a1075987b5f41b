/*
 * Drives a screen for sending a red packet to a group chat, collecting the packet request step by
 * step in one shared TNPCreateRedPacketInput. setIntentData fills the receiver and sender fields
 * from the launching intent, and createRedPacketLogic adds the count, receive type and remark. It
 * then fetches account info and either shows the confirmation popup or opens the wallet password
 * setup. After the user confirms, genRedPacketId obtains an id and token, and createRedPacket
 * completes the request and submits it. Every network call runs on the io scheduler, delivers on
 * the main thread, and is tracked in one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacket;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneySendGroupRedPacketContract;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.utils.MsgUtils;

import java.lang.reflect.Type;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter half of the contract, with the view passed in through the constructor.
 */
public class LuckyMoneySendGroupRedPacketPresenter
        implements LuckyMoneySendGroupRedPacketContract.Presenter {
    /**
     * 红包数目限制
     */
    private static final int RED_PACKET_NUMBER_LIMIT = 100;
    /**
     * Cleared in onDestroyPresenter; each filter drops results that arrive after that so onNext
     * does not touch a detached view.
     */
    private LuckyMoneySendGroupRedPacketContract.View mView;
    /**
     * Holds the bus listener and every in-flight request so a single unsubscribe cancels them all.
     */
    private CompositeSubscription mSubscription;
    /**
     * Last available balance from account info, kept as the server string; showPopup divides it by
     * 100 before comparing it with the typed amount, and the "0" default makes any positive amount
     * count as unaffordable.
     */
    private String balanceStr = "0";
    /**
     * Built up across setIntentData, createRedPacketLogic and createRedPacket, so those calls must
     * happen in that order before the request is sent.
     */
    private TNPCreateRedPacketInput input;
    private TNPRedPacketParam params;

    /**
     * Registers itself with the view immediately, so the view can call back into the presenter
     * once construction ends.
     */
    public LuckyMoneySendGroupRedPacketPresenter(LuckyMoneySendGroupRedPacketContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        input = new TNPCreateRedPacketInput();
        mView.setPresenter(this);
    }

    @Override
    public void setRefreshReceiver() {
        // Listens on the app-wide bus for the wallet refresh intent and reloads the balance each
        // time one arrives.
        Subscription s = RxBus.getInstance()
                .toObservable(Intent.class).filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) return false;
                        // Only this exact action passes; other intents on the bus, and null ones,
                        // are ignored.
                        if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshInfoReceiver();
                    }
                });
        mSubscription.add(s);
    }

    /**
     * Re-reads account info to update the cached password and certification flags and balanceStr,
     * without showing any popup.
     */
    private void refreshInfoReceiver() {
        mView.showLoadingDialog(true);
        // Local request object; it shadows the field of the same name, so the red packet request
        // is not touched here.
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription s = WalletModel.getInstance()
                .getAccountInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        // Caches the flags so other wallet screens can read them later.
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());

                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        // Later showPopup calls compare against this refreshed balance.
                        balanceStr = infoOutput.getAvaBalance();
                    }
                });

        mSubscription.add(s);
    }

    @Override
    public void setIntentData(Intent intent) {
        // Nothing is filled when the intent or its extras are missing.
        if (intent != null && intent.getExtras() != null) {
            // The member count is shown only when the param object carries a non-empty member
            // number.
            params = (TNPRedPacketParam) intent.getSerializableExtra("TNPRedPacketParam");
            if (params != null && !TextUtils.isEmpty(params.getMemberNum())) {
                //显示几人群
                mView.showGroupMemberNum(params.getMemberNum());
            }
            // The receiver id is the chat id rebuilt from the target feed id, while the raw feed
            // id goes into RecvFeedId.
            input.setRecvId(MsgUtils.rebuildChatId(params.getToId()));
            input.setRecvFeedId(params.getToId());
            // The group name is set only when the provider is available and knows a non-empty name
            // for that chat.
            IGroupMemberProvider memberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
            if (memberProvider != null) {
                TNPFeedGroupChat tnpFeedGroupChat = memberProvider.getGroupChatDesById(MsgUtils.rebuildChatId(params.getToId()));
                if (tnpFeedGroupChat != null && !TextUtils.isEmpty(tnpFeedGroupChat.getGroupName())) {
                    input.setRecvName(tnpFeedGroupChat.getGroupName());
                }
            }
            // The sender feed title is looked up locally and copied only when present.
            input.setPacketType(params.getPacketType());

            input.setFromFeedId(params.getFromId());
            TNPFeed tnpFeed = FeedProvider.getInstance().getFeedById(params.getFromId());
            if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getTitle())) {
                input.setFromFeedTitle(tnpFeed.getTitle());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void createRedPacketLogic(boolean boolSJ, String number, String amount, String note) {
        // First step of sending, called by the view with the form values; the amount is not stored
        // yet, only carried on to the popup.
        input.setCount(number);
        // boolSJ true maps to "1", false to "2".
        input.setRecvType(boolSJ ? "1" : "2");
        // An empty note is replaced by the fixed greeting, so the remark is never empty.
        input.setRemark(TextUtils.isEmpty(note) ? "恭喜发财，大吉大利!" : note);
        getAccountInfo(amount);
    }

    /**
     * Checks that a wallet password exists and loads the balance before the confirmation popup can
     * open.
     */
    private void getAccountInfo(final String amount) {
        mView.showLoadingDialog(true);
        // Uses the same user id, type and mobile fields as refreshInfoReceiver.
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription s = WalletModel.getInstance()
                .getAccountInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        SharedPreferencesUtil.getInstance().putWalletIsSetPassword(infoOutput.getPassword());

                        SharedPreferencesUtil.getInstance().putWalletIsCertified(infoOutput.getCertified());
                        balanceStr = infoOutput.getAvaBalance();
                        // Only "1" counts as having a password; any other value, null included,
                        // sends the user to the password setup flow and skips the popup.
                        if (TextUtils.equals("1", infoOutput.getPassword())) {
                            showPopup(amount);
                        } else {
                            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
                        }
                    }
                });

        mSubscription.add(s);
    }

    /**
     * Called after the popup is confirmed; pwd and account are held until the id and token arrive,
     * then passed to createRedPacket.
     */
    @Override
    public void genRedPacketId(final String pwd, final String account) {
        mView.showLoadingDialog(true);
        Subscription s = LuckyMoneyModel.getInstance()
                .genRedPacketId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGenRedPacketIdOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGenRedPacketIdOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Observer<TNPGenRedPacketIdOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // For non-RxError failures only the loading dialog closes and the popup
                        // stays open.
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            mView.dissMissPopupView();
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGenRedPacketIdOutput infoOutput) {
                        // If the id or token is empty the flow stops silently; otherwise the
                        // loading dialog stays up until createRedPacket's observer dismisses it.
                        if (TextUtils.isEmpty(infoOutput.getRedPacketId()) || TextUtils.isEmpty(infoOutput.getToken())) {
                            mView.dismissLoadingDialog();
                        } else {
                            createRedPacket(pwd, account, infoOutput.getRedPacketId(), infoOutput.getToken());
                        }
                    }
                });

        mSubscription.add(s);
    }

    @Override
    public void gotoWalletPay() {
        // Opens the wallet screen only when the pay provider is registered; otherwise nothing
        // happens.
        IPayProvider mPayProvider = PublicProviderUtils.getProvider(IPayProvider.class);
        if (mPayProvider != null) {
            mPayProvider.openWalletActivityNew((Activity) mView.getContext(), null, null);
        }
    }

    @Override
    public void toCallbackPwd() {
        // Opens the wallet password recovery flow.
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Completes the shared request with amount, id, password and token and submits it; it relies
     * on setIntentData and createRedPacketLogic having filled the other fields.
     */
    public void createRedPacket(final String pwd, final String account, String redPacketId, String token) {
        // The typed amount string is converted by LuckyMoneyUtils.StringMoney2Integer and stored
        // back as a string.
        input.setAmount(String.valueOf(LuckyMoneyUtils.StringMoney2Integer(account)));
        input.setRedPacketId(redPacketId);
        input.setPassword(pwd);
        input.setSign(token);
        Subscription s = LuckyMoneyModel.getInstance()
                .createRedPacket(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPCreateRedPacketOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateRedPacketOutput accountInfo) {
                        if (accountInfo == null || mView == null) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Observer<TNPCreateRedPacketOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            // These two codes keep the popup open and show a two-button dialog,
                            // with false for 125009 and true for 125010; any other RxError closes
                            // the popup and shows the mapped message.
                            if (error.errorCode == 125009) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(false);
                            } else if (error.errorCode == 125010) {
                                mView.showDialogPromptByTwoBtnHaveCallBack(true);
                            } else {
                                mView.dissMissPopupView();
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        } else {
                            // Non-RxError failures show the raw exception message and leave the
                            // popup as it is.
                            ToastUtil.showTextViewPrompt(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TNPCreateRedPacketOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        // With empty content the loading dialog closes but the screen stays open
                        // and nothing is returned.
                        if (!TextUtils.isEmpty(infoOutput.getContent())) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<TNPRedPacket>() {
                            }.getType();
                            // The content field is a JSON string that Gson parses into a
                            // TNPRedPacket for the caller.
                            TNPRedPacket imParams = gson.fromJson(infoOutput.getContent(), type);
                            Intent intent = new Intent();
                            intent.putExtra("resultPacketParam", imParams);
                            // The parsed packet goes back to the caller under "resultPacketParam".
                            mView.finishActivity(intent);
                        }
                    }
                });

        mSubscription.add(s);
    }

    /**
     * Passes the formatted amount, the formatted balance and whether the balance covers the
     * amount; for example balanceStr "1500" becomes 15.0, so an amount of "12.5" gives true and
     * "20" gives false.
     */
    private void showPopup(String account) {
        // Double.parseDouble throws on an empty or non-numeric amount or balance, so both must be
        // numeric strings by this point.
        if (Double.parseDouble(balanceStr) / 100 >= Double.parseDouble(account)) {
            mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(account)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), true);
        } else {
            mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(account)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), false);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view first makes the filters of any late result drop it.
        mView = null;
        // Unsubscribing cancels the bus listener and all pending requests together.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
