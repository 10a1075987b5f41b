/*
 * Runs the screen for sending one red packet to a single receiver. setIntentData fills the shared
 * create request from the intent's parameters and feed lookups. createRedPacketLogic then adds
 * count, receiver type and remark, and fetches account info. If the password flag is "1" it shows
 * the confirm popup comparing amount with balance; otherwise it opens password setup. The view
 * then calls genRedPacketId, which on success chains into createRedPacket with the returned id and
 * token, and a parsed result is handed back through finishActivity. Every request runs on the io
 * scheduler, delivers on the main thread and is collected in mSubscription, which
 * onDestroyPresenter cancels.
 */
package com.syvero.toon.business.luckymoney.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacket;
import com.syvero.toon.business.luckymoney.bean.TNPRedPacketParam;
import com.syvero.toon.business.luckymoney.contract.LuckyMoneySendSingleRedPacketContract;
import com.syvero.toon.business.luckymoney.model.LuckyMoneyModel;
import com.syvero.toon.business.luckymoney.utils.LuckyMoneyUtils;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LuckyMoneySendSingleRedPacketPresenter implements LuckyMoneySendSingleRedPacketContract.Presenter {


	/**
	 * Set to null by onDestroyPresenter; the request filters drop results once it is null.
	 */
	private LuckyMoneySendSingleRedPacketContract.View mView;
	/**
	 * Collects the bus listener and every request so onDestroyPresenter can cancel them all at
	 * once.
	 */
	private CompositeSubscription mSubscription;
	/**
	 * One request object reused across calls: setIntentData, createRedPacketLogic and
	 * createRedPacket each fill part of it before it is sent.
	 */
	private TNPCreateRedPacketInput input;
	private TNPRedPacketParam params;
	private static final int RED_PACKET_NUMBER_LIMIT = 100;
	/**
	 * Available balance as returned by account info; showPopup parses it with Double.parseDouble
	 * and divides by 100, so it must hold a numeric string.
	 */
	private String balanceStr = "0";

	public LuckyMoneySendSingleRedPacketPresenter(LuckyMoneySendSingleRedPacketContract.View view) {
		mView = view;
		input = new TNPCreateRedPacketInput();
		mSubscription = new CompositeSubscription();
		// Registers with the view so the view's user actions can call back into this presenter.
		mView.setPresenter(this);
	}

	/**
	 * Listens on RxBus for Intents, passes only non-null ones whose action is
	 * "broadcast_wallet_bank_list_refresh", and on the main thread refreshes the stored wallet
	 * flags and balance; the subscription is added to mSubscription so destroy stops it.
	 */
	@Override
	public void setRefreshReceiver() {
		//注册刷新受到消息就请求账户信息，判断是可以提现,和是否设置密码
		Subscription rxSubscription = RxBus.getInstance().toObservable(Intent.class)
				.filter(new Func1<Intent, Boolean>() {
					@Override
					public Boolean call(Intent bean) {
						if (null == bean){
							return false;
						}else if (TextUtils.equals(bean.getAction(), "broadcast_wallet_bank_list_refresh")) {
							return true;
						}else {
							return false;
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Intent>() {
					@Override
					public void call(Intent event) {
						refreshInfoReceiver();
					}
				});
		mSubscription.add(rxSubscription);
	}

	/**
	 * 获取账户信息
	 */
	private void refreshInfoReceiver() {
		// Same account request as getAccountInfo but it only updates stored flags and balanceStr;
		// it never opens the popup or password setup.
		mView.showLoadingDialog(true);
		TNPGetAccountInfoInput accountInfoInput = new TNPGetAccountInfoInput();
		accountInfoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		accountInfoInput.setUserType("01");
		accountInfoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
		Subscription subscription = WalletModel.getInstance().getAccountInfo(accountInfoInput)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
					@Override
					public Boolean call(TNPGetAccountInfoOutput bean) {
						// Drops null responses and responses that arrive after the view was
						// cleared, so onNext never sees either.
						return bean != null && mView != null ? true : false;
					}
				})
				.subscribe(new Observer<TNPGetAccountInfoOutput>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						mView.dismissLoadingDialog();
						// Only RxError failures get a toast; any other error just closes the
						// loading dialog.
						if (e instanceof RxError) {
							ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
						}
					}

					@Override
					public void onNext(TNPGetAccountInfoOutput tnpGetAccountInfoOutput) {
						mView.dismissLoadingDialog();
						SharedPreferencesUtil.getInstance().putWalletIsSetPassword(tnpGetAccountInfoOutput.getPassword());
						SharedPreferencesUtil.getInstance().putWalletIsCertified(tnpGetAccountInfoOutput.getCertified());
						// Updated so the next showPopup compares against the latest balance.
						balanceStr = tnpGetAccountInfoOutput.getAvaBalance();
					}
				});
		mSubscription.add(subscription);
	}

	@Override
	public void setIntentData(Intent data) {
		// Without extras nothing is filled and params stays null.
		if (data != null && data.getExtras() != null) {
			params = (TNPRedPacketParam) data.getSerializableExtra(TNPRedPacketParam.class.getSimpleName());
			// The receiver name is only set when the feed exists and has a non-empty title;
			// otherwise the request keeps whatever name it already had.
			TNPFeed feed = FeedProvider.getInstance().getFeedById(params.getToId());
			if (feed != null && !TextUtils.isEmpty(feed.getTitle())) {
				input.setRecvName(feed.getTitle());
			}
			input.setRecvId(FeedProvider.getInstance().getUserIdById(params.getToId()));
			input.setRecvFeedId(params.getToId());
			input.setPacketType(params.getPacketType());
			input.setFromFeedId(params.getFromId());
			TNPFeed from = FeedProvider.getInstance().getFeedById(params.getFromId());
			if (from != null && !TextUtils.isEmpty(from.getTitle())) {
				input.setFromFeedTitle(from.getTitle());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void createRedPacketLogic(String redPacketAccount, String redPacketText) {
		input.setCount("1");
		input.setRecvType("1");
		// TextUtils.isEmpty covers both null and "", so either gets the fixed greeting as the
		// remark.
		input.setRemark(TextUtils.isEmpty(redPacketText) ? "恭喜发财，大吉大利!" : redPacketText);
		//请求账户信息
		getAccountInfo(redPacketAccount);
	}

	/**
	 * Fetches account info fresh before every send so the password flag and balance used by the
	 * popup are current; redPacketAccount is the typed amount string later parsed by showPopup.
	 */
	private void getAccountInfo(final String redPacketAccount) {
		mView.showLoadingDialog(true);
		TNPGetAccountInfoInput accountInfoInput = new TNPGetAccountInfoInput();
		accountInfoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		accountInfoInput.setUserType("01");
		accountInfoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
		Subscription subscription = WalletModel.getInstance().getAccountInfo(accountInfoInput)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
					@Override
					public Boolean call(TNPGetAccountInfoOutput bean) {
						return bean != null && mView != null ? true : false;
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
							ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
						}
					}

					@Override
					public void onNext(TNPGetAccountInfoOutput tnpGetAccountInfoOutput) {
						mView.dismissLoadingDialog();
						SharedPreferencesUtil.getInstance().putWalletIsSetPassword(tnpGetAccountInfoOutput.getPassword());
						SharedPreferencesUtil.getInstance().putWalletIsCertified(tnpGetAccountInfoOutput.getCertified());
						balanceStr = tnpGetAccountInfoOutput.getAvaBalance();
						// Only a password flag of "1" leads to the confirm popup; any other value
						// opens password setup instead, and the user must submit again afterwards.
						if (TextUtils.equals("1", tnpGetAccountInfoOutput.getPassword())) {
							showPopup(redPacketAccount);
						} else {
							//跳转到设置密码
							OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
						}
					}
				});
		mSubscription.add(subscription);
	}

	/**
	 * 生成红包密钥
	 * @param pwd
	 * @param redPacketAccount
	 */
	@Override
	public void genRedPacketId(final String pwd, final String redPacketAccount) {
		// The loading dialog stays up on success because createRedPacket's callbacks dismiss it;
		// if the id or token comes back empty the dialog is closed and nothing more happens.
		mView.showLoadingDialog(true);
		Subscription subscription = LuckyMoneyModel.getInstance().genRedPacketId()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<TNPGenRedPacketIdOutput, Boolean>() {
					@Override
					public Boolean call(TNPGenRedPacketIdOutput bean) {
						return bean != null && mView != null ? true : false;
					}
				})
				.subscribe(new Observer<TNPGenRedPacketIdOutput>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						mView.dismissLoadingDialog();
						if (e instanceof RxError) {
							// Only RxError failures close the confirm popup; other errors leave it
							// open with the dialog dismissed.
							mView.dissMissPopupView();
							ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
						}
					}

					@Override
					public void onNext(TNPGenRedPacketIdOutput output) {
						if (!TextUtils.isEmpty(output.getRedPacketId()) && !TextUtils.isEmpty(output.getToken())) {
							createRedPacket(pwd, redPacketAccount, output.getRedPacketId(), output.getToken());
						} else {
							mView.dismissLoadingDialog();
						}
					}
				});
		mSubscription.add(subscription);
	}

	/**
	 * 跳转充值界面
	 */
	@Override
	public void gotoWalletPay() {
		IPayProvider mPayProvider = PublicProviderUtils.getProvider(IPayProvider.class);
		if (mPayProvider != null) {
			// The view's context is cast to Activity, so this view must be backed by an Activity;
			// when no pay provider is registered nothing happens.
			mPayProvider.openWalletActivityNew((Activity)mView.getContext(), null, null);
		}
	}

	/**
	 * 回调密码
	 */
	@Override
	public void toCallbackPwd() {
		OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
	}

	/**
	 * Completes the shared request: the amount string is converted with
	 * LuckyMoneyUtils.StringMoney2Integer and stored as text, the password is sent as given and
	 * the token from genRedPacketId goes in as the sign.
	 */
	private void createRedPacket(final String pwd, final String redPacketAccount, final String redPacketId, final String token) {
		input.setAmount(String.valueOf(LuckyMoneyUtils.StringMoney2Integer(redPacketAccount)));
		input.setRedPacketId(redPacketId);
		input.setPassword(pwd);
		input.setSign(token);
		Subscription subscription = LuckyMoneyModel.getInstance().createRedPacket(input)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<TNPCreateRedPacketOutput, Boolean>() {
					@Override
					public Boolean call(TNPCreateRedPacketOutput bean) {
						return bean != null && mView != null ? true : false;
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
							// Codes 125009 and 125010 open the two-button dialog with false and
							// true respectively and keep the popup open; other RxErrors close the
							// popup and toast the mapped message, and non-RxError failures toast
							// the exception message.
							if (error.errorCode == 125009) {
								mView.showDialogPromptByTwoBtnHaveCallBack(false);
							} else if (error.errorCode == 125010) {
								mView.showDialogPromptByTwoBtnHaveCallBack(true);
							} else {
								mView.dissMissPopupView();
								ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
							}
						} else {
							ToastUtil.showTextViewPrompt(e.getMessage());
						}
					}

					@Override
					public void onNext(TNPCreateRedPacketOutput output) {
						mView.dismissLoadingDialog();
						// When the content is empty the dialog is closed but the screen stays open
						// with no result.
						if (!TextUtils.isEmpty(output.getContent())) {
							Gson gson = new Gson();
							// The content JSON is parsed into a TNPRedPacket and returned under
							// the "resultPacketParam" extra through finishActivity.
							TNPRedPacket imParams = NBSGsonInstrumentation.fromJson(gson, output.getContent(), new TypeToken<TNPRedPacket>() {
							}.getType());
							Intent intent = new Intent();
							intent.putExtra("resultPacketParam", imParams);
							mView.finishActivity(intent);
						}
					}
				});
		mSubscription.add(subscription);

	}

	/**
	 * 是否超额，给出弹出框的提示数字
	 * input 用户输入的金钱数量  user 用户当前账户的余额
	 * 但需要转成元 但user是分 所以要除以100
	 *
	 * @param input
	 */
	private void showPopup(String input) {
		// Balance is divided by 100 before the comparison: balanceStr "1500" gives 15.0, so an
		// input of "12.5" passes and the popup gets true, while "20" gets false. An unparsable
		// string in either value throws NumberFormatException.
		if (Double.parseDouble(balanceStr) / 100 >= Double.parseDouble(input)) {
			mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(input)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), true);
		} else {
			mView.showCreateRedPacketPopup(LuckyMoneyUtils.showFormatAmount(Double.parseDouble(input)), LuckyMoneyUtils.showFormatAmount(Double.parseDouble(balanceStr) / 100), false);
		}
	}

	@Override
	public void onDestroyPresenter() {
		// The view is cleared first so any result still in flight is filtered out; the composite
		// is then unsubscribed, which cancels pending requests and the bus listener.
		mView = null;
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
			mSubscription = null;
		}


	}
}
