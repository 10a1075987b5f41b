/*
 * Drives a card detail screen for one pair of feed ids, the visiting feed and the visited feed, by
 * loading data into a CardFrameContract.View and opening other screens on user actions. With a
 * network, loadData asks FrameOpenPresenter for the visited feed, and the obtainFeed callback then
 * fires five parallel requests: card info, registered apps, recommended apps, open events and
 * latest trends. Without a network, feed info and the same five sections are read synchronously
 * from FrameInfoDBMgr instead. Both paths meet in the shared *dispose methods, which stage results
 * in SavedatatolocalPresenter under "basic_*" keys and update the view. All state lives in
 * cardFrameBean plus a few flags, and onDestroyPresenter cancels every subscription and nulls the
 * view, which the asynchronous callbacks check.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.CardFrameBean;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.frame.model.BubbleModel;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.business.frame.utils.FrameUtils;
import com.syvero.toon.business.frame.utils.OtherLinkUtils;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.dto.plugin.TNPActivitiesInput;
import com.syvero.toon.common.dto.plugin.TNPActivitiesOutput;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.apps.model.ActivitiesNewModel;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.third.share.utils.ToonShareUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the screen presenter contract and also FramePublicContract.CallBack, so it can pass
 * itself to FrameOpenPresenter.obtainFeed as the callback.
 */
public class NewCardFramePresenter implements CardFrameContract.Presenter, FramePublicContract.CallBack {

	private CardFrameContract.View mView;
	/**
	 * Source of the card list request in getCardBaseInfo; a CardModel is created in the
	 * constructor rather than passed in.
	 */
	private CardFrameContract.Model mModel;
	private OpenCardAssist openCardAssist;
	/**
	 * Single shared state for the screen: the ids, aspect, enter type, card type and loaded
	 * results. The load paths write it and the open* actions read it.
	 */
	private CardFrameBean cardFrameBean;
	private static final int BLACK_LIST_STATUS = 1;
	/**
	 * Collects every Rx subscription made here, so onDestroyPresenter can cancel them all with one
	 * unsubscribe.
	 */
	private CompositeSubscription mSubscriptions;
	/**
	 * Last card type computed by obtainFeedDispose; the same value is also written into
	 * cardFrameBean.
	 */
	private String cardType;

	//右上角按钮是否可点击
	private boolean isClickable = true;
	//是否未被删除
	private boolean isNoDelete = true;

	/**
	 * 二期三期加载完成之后一起显示
	 */
	private boolean appsIsLoadComplete;

	/**
	 * Builds its own model, state bean and helper. No request starts until loadData or
	 * registerReceiver is called.
	 */
	public NewCardFramePresenter(CardFrameContract.View view) {
		this.mView = view;
		this.mModel = new CardModel();
		this.cardFrameBean = new CardFrameBean();
		this.openCardAssist = new OpenCardAssist();
		mSubscriptions = new CompositeSubscription();
	}

	/**
	 * Entry point for a first load or a reload. It stores the ids plus the aspect and enter type
	 * derived from them, shows the loading dialog, then picks the offline or online path. Online,
	 * getCardBaseInfo closes the dialog when its request completes or fails; offline,
	 * getDatafromNative closes it after its synchronous reads.
	 */
	@Override
	public void loadData(String visitFeedId, String beVisitFeedId) {

		// Network state is checked once per load; a connection lost later shows up only through
		// the individual request errors.
		boolean isnetwork = NetWorkUtils.isNetworkAvailable(mView.getContext());
		cardFrameBean.setVisitFeedId(visitFeedId);
		cardFrameBean.setBeVisitFeedId(beVisitFeedId);
		cardFrameBean.setAspect(BasicProvider.getInstance().getAspect(visitFeedId, beVisitFeedId));
		cardFrameBean.setEnterType(FeedUtils.getEnterType(beVisitFeedId));
		mView.showLoadingDialog(true);

		if (!isnetwork) {
			getDatafromNative();
		} else {
			// getCardData, which starts the card requests, is only reached from the obtainFeed
			// callback. Feed info, and with it the card type, is therefore handled before any card
			// request starts.
			FrameOpenPresenter.getInstance().obtainFeed(cardFrameBean.getBeVisitFeedId(), this);
		}
	}

	/**
	 * Adds two RxBus listeners that are delivered on the main thread. A "broadcast_refresh" Intent
	 * reloads the whole screen through RefreshFrameReceiver. A "broadcast_fiend_remark_refresh"
	 * Intent only redraws the title, so an edited remark name shows. Null intents and other
	 * actions are filtered out before the main-thread hop.
	 */
	@Override
	public void registerReceiver() {
		Subscription mSubscription = RxBus.getInstance()
				.toObservable(Intent.class)
				.filter(new Func1<Intent, Boolean>() {
					@Override
					public Boolean call(Intent intent) {
						if (intent == null) {
							return false;
						} else if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
							return true;
						} else {
							return false;
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Intent>() {
					@Override
					public void call(Intent intent) {
						RefreshFrameReceiver(intent);
					}
				});
		// Kept in the composite so the listener stops in onDestroyPresenter instead of outliving
		// the screen.
		mSubscriptions.add(mSubscription);
		Subscription remarkSubscription = RxBus.getInstance()
				.toObservable(Intent.class)
				.filter(new Func1<Intent, Boolean>() {
					@Override
					public Boolean call(Intent intent) {
						if (intent == null) {
							return false;
						} else if (TextUtils.equals(intent.getAction(), "broadcast_fiend_remark_refresh")) {
							return true;
						} else {
							return false;
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Intent>() {
					@Override
					public void call(Intent intent) {
						// The title is recomputed from cardFrameBean.getTitle(), so getTitle can
						// swap in a friend remark name that now exists.
						if (mView != null) {
							mView.showTitle(getTitle(cardFrameBean.getTitle()));
						}
					}
				});
		mSubscriptions.add(remarkSubscription);
	}

	//获取n个页面数据
	private void getCardData() {
		//获取名片基本信息(单个 必须)
		getCardBaseInfo(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
		//获取二期应用/三期插件(列表 非必须)
		getRegisteredAppList(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		//获取推荐(单个 非必须)
		getRecommend(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		//获取活动(单个 非必须)
		getOpenEvent(cardFrameBean.getBeVisitFeedId());
		//最新动态(单个 非必须)
		getDynamic(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
	}

	/**
	 * Requests the latest trends on an io thread. Null results are dropped by the filter, and
	 * unlike the app and event requests this one is not gated on isNoDelete. A failure is only
	 * recorded as an abnormality under "basic_dynamic" and leaves the view as it was.
	 */
	private void getDynamic(String VisitFeedId, String beVisitFeedId) {
		ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
		if (provider != null) {
			Subscription subscribe = provider.getTrendsUrlListForFrame(VisitFeedId, beVisitFeedId)
					.filter(new Func1<TrendsForFrameBean, Boolean>() {
						@Override
						public Boolean call(TrendsForFrameBean tffb) {
							return tffb != null;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<TrendsForFrameBean>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							//没有取到本地数据进行记录
							SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_dynamic", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
						}

						@Override
						public void onNext(TrendsForFrameBean result) {
							getdynamicdispose(result);
						}
					});
			mSubscriptions.add(subscribe);
		}
	}

	/**
	 * Fetches the apps registered on the visited feed. Results are dropped once the card is known
	 * to be deleted or the view is gone; a dropped result ends in onCompleted, which calls
	 * nothing. A success or a failure each ends in one showApps call, and the shared latch in
	 * showApps counts on that call.
	 */
	private void getRegisteredAppList(String visitFeedId, String beVisitFeedId, final int aspect) {
		IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
		if (provider != null) {
			Subscription subscribe = provider.getRegisteredAppList(beVisitFeedId, null, 0, null)
					.filter(new Func1<List<TNPGetListRegisterAppOutput>, Boolean>() {
						@Override
						public Boolean call(List<TNPGetListRegisterAppOutput> list) {
							return isNoDelete && mView != null;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							showApps(aspect);
							//没有取到本地数据进行记录
							SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_appinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
						}

						@Override
						public void onNext(List<TNPGetListRegisterAppOutput> result) {
							getRegisteredAppListdispose(result, aspect);
						}
					});
			mSubscriptions.add(subscribe);
		}
	}

	/**
	 * Second source for the app section: the recommended apps of the visited feed. It is gated
	 * like getRegisteredAppList and also ends in one showApps call on success or error, so the two
	 * sources together trigger one combined display.
	 */
	private void getRecommend(String beVisitFeedId, final int aspect) {
		IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
		if (provider != null) {
			TNPGetListToonAppInput input = new TNPGetListToonAppInput();
			input.setFeedId(beVisitFeedId);
			Subscription subscribe = provider.getListToonApp(input)
					.filter(new Func1<TNPToonAppListOutput, Boolean>() {
						@Override
						public Boolean call(TNPToonAppListOutput tnpToonAppListOutput) {
							return isNoDelete && mView != null;
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<TNPToonAppListOutput>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							showApps(aspect);
							//没有取到本地数据进行记录
							SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_recommendinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
						}

						@Override
						public void onNext(TNPToonAppListOutput tnpToonAppListOutput) {
							getRecommenddispose(tnpToonAppListOutput, aspect);
						}
					});
			mSubscriptions.add(subscribe);
		}
	}

	/**
	 * Two-call latch shared by the registered-app and recommendation paths. The first call only
	 * sets appsIsLoadComplete; the second shows cardFrameBean.getShowApps(aspect) and resets the
	 * flag for the next load. Example: the apps request fails first (flag false to true, nothing
	 * shown), then recommendations arrive (flag true, both shown, flag back to false). The order
	 * of the two does not matter, but each load needs both calls.
	 */
	private void showApps(int aspect) {
		//二期三期都加载完成后开始显示
		if (appsIsLoadComplete) {
			mView.showPluginAndApp(cardFrameBean.getShowApps(aspect), null, aspect);
			appsIsLoadComplete = false;
		} else {
			appsIsLoadComplete = true;
		}
	}

	/**
	 * 获取名片基本信息
	 *
	 * @param visitFeedId
	 * @param beVisitFeedId
	 */
	private void getCardBaseInfo(final String visitFeedId, final String beVisitFeedId) {
		// Only a non-empty list with a non-null first entry reaches onNext, and only while the
		// view is alive. onCompleted or onError then closes the loading dialog opened by loadData.
		// On error the card cached in FrameInfoDBMgr is shown instead, or the no-connection view
		// if nothing was cached.
		Subscription subscribe = mModel.getListCard(beVisitFeedId)
				.filter(new Func1<List<TNPGetListCardResult>, Boolean>() {
					@Override
					public Boolean call(List<TNPGetListCardResult> data) {
						return mView != null && data != null && data.size() > 0 && data.get(0) != null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<TNPGetListCardResult>>() {
					@Override
					public void onCompleted() {
						if (mView != null) {
							mView.dismissLoadingDialog();
						}
					}

					@Override
					public void onError(Throwable e) {
						if (mView != null) {
							// The fallback runs before the dismiss, so with no cache the no-data
							// view is already in place when the dialog closes.
							getCardBaseInfoNative(visitFeedId, beVisitFeedId, cardFrameBean.getAspect());
							mView.dismissLoadingDialog();
						}
					}

					@Override
					public void onNext(List<TNPGetListCardResult> data) {
						getCardBaseInfodispose(data, visitFeedId, beVisitFeedId);
					}
				});
		mSubscriptions.add(subscribe);
	}

	/**
	 * Pushes the stored card into the view. Callers must have set the card result first, because
	 * the title, age, constellation, number and labels read it directly. Age is shown only when a
	 * birthday exists; otherwise null is passed.
	 */
	private void showCardBaseInfo() {
		mView.showTitle(getTitle(cardFrameBean.getCardResult().getTitle()));
		mView.showAvatar(cardFrameBean.getAvatarId());
		mView.showSmallAvatar(cardFrameBean.getAvatarId());
		mView.showBackground(cardFrameBean.getBackgroundId());
		mView.showSubtitle(cardFrameBean.getSubtitle());
		mView.showOtherLink(cardFrameBean.getOtherLink());
		mView.showCustomField(cardFrameBean.getCustomFields());
		mView.showSex(cardFrameBean.getSex());
		mView.showCardAge(!TextUtils.isEmpty(cardFrameBean.getBirthday()) ? String.valueOf(BirthdayUtils.getAge(cardFrameBean.getCardResult().getBirthday())) : null);
		mView.showCardConstellation(BirthdayUtils.getConstellation(cardFrameBean.getCardResult().getBirthday()));
		mView.showCardNumber(cardFrameBean.getCardResult().getCardNumber());
		//个人标签
		mView.showCardTable(cardFrameBean.getCardResult().getUserCardSelfIntrolLabelList());


		// The social info block starts hidden and is switched on by any non-empty residence, birth
		// place, occupation or school. Interest and introduction are shown without affecting it.
		mView.showSocialInfoView(false);
		//个人资料
		if (!TextUtils.isEmpty(cardFrameBean.getLivePlace())) {
			mView.showSocialInfoView(true);
			mView.showResidence(cardFrameBean.getLivePlace());
		}
		if (!TextUtils.isEmpty(cardFrameBean.getBirthPlace())) {
			mView.showSocialInfoView(true);
			mView.showBirthPlace(cardFrameBean.getBirthPlace());
		}
		if (!TextUtils.isEmpty(cardFrameBean.getOccupation())) {
			mView.showSocialInfoView(true);
			mView.showOccupation(cardFrameBean.getOccupation());
		}
		if (!TextUtils.isEmpty(cardFrameBean.getSchool())) {
			mView.showSocialInfoView(true);
			mView.showSchool(cardFrameBean.getSchool());
		}
		if (!TextUtils.isEmpty(cardFrameBean.getInterest())) {
			mView.showInterest(cardFrameBean.getInterest());
		}
		if (!TextUtils.isEmpty(cardFrameBean.getIntroduce())) {
			mView.showIntroduce(cardFrameBean.getIntroduce());
		}
		mView.showLocationSpec(cardFrameBean.getLocationDetail());
	}

	/**
	 * Returns the friend remark name instead of the card title only when the contact provider
	 * exists, the two feeds are friends and the stored remark is non-empty. In every other case
	 * the given title is returned unchanged. For example, a friend with an empty remark still
	 * shows the card title.
	 */
	private String getTitle(String title) {
		IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
		if (contactProvider != null) {
			boolean isFriend = contactProvider.isFriend(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
			if (isFriend) {
				ContactFeed contactFeed = contactProvider.getContactFeed(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
				if (contactFeed != null && !TextUtils.isEmpty(contactFeed.getRemarkName())) {
					return contactFeed.getRemarkName();
				}
			}
		}
		return title;
	}

	/**
	 * Asks for the visited feed's activities with mark "1", and with frame "ff" when aspect is 2
	 * or "af" for any other aspect. Only a non-empty list is stored in cardFrameBean and shown. An
	 * empty or null result leaves the section untouched, while an error clears it with
	 * showOpenEvent(null).
	 */
	private void getOpenEvent(String beVisitFeedId) {
		TNPActivitiesInput input = new TNPActivitiesInput();
		input.setFid(beVisitFeedId);
		input.setMark("1");
		input.setFrame((cardFrameBean.getAspect() == 2) ? "ff" : "af");
		Subscription subscribe = new ActivitiesNewModel().getActivityList(input)
				.filter(new Func1<TNPActivitiesOutput, Boolean>() {
					@Override
					public Boolean call(TNPActivitiesOutput list) {
						// Gated only on isNoDelete, not on the view; getOpenEventdispose checks
						// the view later.
						return isNoDelete;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<TNPActivitiesOutput>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (mView != null) {
							mView.showOpenEvent(null);
						}
						//没有取到本地数据进行记录
						SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_openeventinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
					}

					@Override
					public void onNext(TNPActivitiesOutput result) {
						if (result != null && result.getList() != null && result.getList().size() > 0) {
							cardFrameBean.setActivities(result);
							getOpenEventdispose(cardFrameBean.getActivities());
						}
					}
				});
		mSubscriptions.add(subscribe);
	}

	/**
	 * 从数据库获取信息
	 */
	private void getDatafromNative() {
		// Feed info is read first so the card type is set before getCardBaseInfodispose passes it
		// to showOperatorButton. Each later read falls back to its own empty handling when nothing
		// was cached.
		obtainFeedNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		getCardBaseInfoNative(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		getRegisteredAppListNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		getRecommendNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		getOpenEventNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		getDynamicNative(cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
		// Every read above returns its value directly, so the dialog closes only after all cached
		// sections have been applied.
		if (mView != null) {
			mView.dismissLoadingDialog();
		}
	}

	/**
	 * Does nothing until a card result is stored, which happens only after a card that is not
	 * deleted has loaded. A screenshot of the given view is saved under a fixed name before the
	 * operator screen opens. isClickable is cleared and then restored within this same call.
	 */
	@Override
	public void onRightIconClick(View cardFrameView) {
		//如果是不可点击,直接返回
		if (!isClickable) {
			return;
		}

		final TNPGetListCardResult cardInfo = cardFrameBean.getCardResult();
		if (null != cardInfo) {
			//停止可点击
			isClickable = false;
			//保存截图
			ToonShareUtils.saveScreenShotBitmap(cardFrameView, "screenshotf");
			//获取提供方
			IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
			if (frameProvider != null) {
				FrameOperateBean bean = new FrameOperateBean(cardFrameBean.getAspect(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getVisitFeedId(), cardFrameBean.getTitle(), "", "0");
				// The view's context is cast to Activity here and in several other actions, so the
				// view must be hosted directly by an Activity or the cast throws.
				frameProvider.openFrameOperator((Activity) mView.getContext(), bean, 500);
			}
			//开启可点击
			isClickable = true;
		}
	}

	/**
	 * Skipped when either id is missing. Otherwise it logs the operation and opens the card
	 * relation screen with the enter type and join method from the bean. The join method is turned
	 * into a string by concatenation, so 2 becomes "2".
	 */
	@Override
	public void openExchangeCard() {
		//如果从上一个页面进入详情页时,赋值visitFeedId和beVisitFeedId失败----直接跳过
		if (TextUtils.isEmpty(cardFrameBean.getVisitFeedId()) || TextUtils.isEmpty(cardFrameBean.getBeVisitFeedId())) {
			return;
		}
		TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), cardFrameBean.getVisitFeedId(),
				"1", "MP0030", null, null, "4");
		ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
		if (cardProvider != null) {
			RelationOfCardBean bean = new RelationOfCardBean(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getEnterType(), "3", "");
			bean.setJoinMethod(cardFrameBean.getJoinMethod() + "");
			cardProvider.openRelationOfCard((Activity) mView.getContext(), bean, 12315);
		}
	}


	/**
	 * Uses the same id guard as openExchangeCard, then logs the operation and opens a one-to-one
	 * chat from the visiting feed to the visited feed.
	 */
	@Override
	public void openCommunicate() {
		//如果从上一个页面进入详情页时,赋值visitFeedId和beVisitFeedId失败----直接跳过
		if (TextUtils.isEmpty(cardFrameBean.getVisitFeedId()) || TextUtils.isEmpty(cardFrameBean.getBeVisitFeedId())) {
			return;
		}
		TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), cardFrameBean.getVisitFeedId(),
				"1", "MP0002", "2", cardFrameBean.getBeVisitFeedId(), "4");
		IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
		if (chatProvider != null) {
			chatProvider.openChatSingle((Activity) mView.getContext(),
					cardFrameBean.getVisitFeedId(),
					cardFrameBean.getBeVisitFeedId());
		}
	}

	/**
	 * Acts only once the other-links collection is set; the entry read with 4 goes straight to
	 * OtherLinkUtils.openCall.
	 */
	@Override
	public void openPhone() {
		if (cardFrameBean.getOtherLink() != null) {
			OtherLinkUtils.openCall((Activity) mView.getContext(),
					cardFrameBean.getOtherLink().get(4));
		}
	}

	/**
	 * Mirrors openPhone, but reads the entry with 6 and opens it through OtherLinkUtils.openEmail.
	 */
	@Override
	public void openEmail() {
		if (cardFrameBean.getOtherLink() != null) {
			OtherLinkUtils.openEmail((Activity) mView.getContext(),
					cardFrameBean.getOtherLink().get(6));
		}
	}

	/**
	 * Passes the current card result, which is null until a card that is not deleted has loaded,
	 * and an empty string as the last argument.
	 */
	@Override
	public void openMoreInfo() {
		openCardAssist.openCardMoreInfoActivity(mView.getContext(),
				cardFrameBean.getBeVisitFeedId(), cardFrameBean.getCardResult(), "");
	}

	/**
	 * Uses the same id guard as the other open actions, then opens the measure list for the
	 * visiting and visited feeds.
	 */
	@Override
	public void openMeasureList() {
		//如果从上一个页面进入详情页时,赋值visitFeedId和beVisitFeedId失败----直接跳过
		if (TextUtils.isEmpty(cardFrameBean.getBeVisitFeedId()) || TextUtils.isEmpty(cardFrameBean.getVisitFeedId())) {
			return;
		}
		PublicProviderUtils.getProvider(IFrameProvider.class)
				.openMeasureListActivity((Activity) mView.getContext(),
						cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
	}

	/**
	 * Opens the activity list through the app display, using the activity app id and url held in
	 * cardFrameBean. Aspect is sent as its decimal string and visitType is fixed to 1.
	 */
	@Override
	public void openActivitiesList() {
		OpenAppInfo info = new OpenAppInfo(cardFrameBean.getVisitFeedId(),
				cardFrameBean.getBeVisitFeedId(), "1",
				null, null, null, "",
				true, 103);
		info.aspect = cardFrameBean.getAspect() + "";
		info.appId = cardFrameBean.getActivitieAppId();
		info.url = cardFrameBean.getActivitieUrl();
		info.visitType = 1;
		IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
		if (aapProvider != null) {
			aapProvider.openAppDisplay((Activity) mView.getContext(), info);
		}
	}

	/**
	 * Works like openActivitiesList, except the app id and url come from the tapped item. Any item
	 * that is not a TNPAvailableActivitiesOfFeedResult is ignored.
	 */
	@Override
	public void openActivitiesDetail(Object item) {
		if (item != null && item instanceof TNPAvailableActivitiesOfFeedResult) {
			TNPAvailableActivitiesOfFeedResult tnpAvailableActivities = (TNPAvailableActivitiesOfFeedResult) item;
			OpenAppInfo info = new OpenAppInfo(cardFrameBean.getVisitFeedId(),
					cardFrameBean.getBeVisitFeedId(), "1",
					null, null, null, "",
					true, 103);
			info.aspect = cardFrameBean.getAspect() + "";
			info.appId = tnpAvailableActivities.getAppId();
			info.url = tnpAvailableActivities.getUrl();
			info.visitType = 1;
			IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
			if (aapProvider != null) {
				aapProvider.openAppDisplay((Activity) mView.getContext(), info);
			}
		}
	}

	/**
	 * Dispatches a tapped app-section item by type. A registered app opens its own url, and a
	 * recommended app opens a url built by FrameUtils. Null and any other type are ignored.
	 */
	@Override
	public void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbleDetail) {
		if (null == item) {
			return;
		}

		//跳转应用
		if (item instanceof TNPGetListRegisterAppOutput) {
			TNPGetListRegisterAppOutput plugin = (TNPGetListRegisterAppOutput) item;
			// Aspect 1 selects the af url and every other aspect the ff url; aspect 2, for
			// example, opens getFfUrl().
			String s = cardFrameBean.getAspect() == 1 ? plugin.getAfUrl() : plugin.getFfUrl();

			OpenAppInfo info = new OpenAppInfo(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), "1",
					plugin.getAppNamespace(), s, plugin, null, plugin.getVisitType(), plugin.getRegisterType(),
					true, NumberUtils.INTEGER_ZERO.intValue());
			info.aspect = cardFrameBean.getAspect() + "";
			info.appId = plugin.getAppId() + "";

			IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
			if (appProvider != null) {
				appProvider.openAppDisplay((Activity) mView.getContext(), info);
			}
			//插件需要清理提示消息
			if (plugin.getRegisterType() == 1 && plugin.getUnReadNum() != 0) {
				IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
				provider.updateContactBubble(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), plugin.getUnReadNum());
				RxBus.getInstance().send(new Intent()
						.setAction("broadcast_refresh")
						.putExtra("visitFeedId", cardFrameBean.getVisitFeedId())
						.putExtra("beVisitFeedId", cardFrameBean.getBeVisitFeedId()));
			}
			if (bubbleDetail != null) {
				// The bubble entry is looked up by the plugin's prompting id. When the map holds
				// no such key, null is what gets passed on.
				new BubbleModel().updateBubbleRead(bubbleDetail.get(plugin.getPromptingId()));
			}
		} else if (item instanceof TNPToonAppOutput) {
			//跳转推荐精品应用
			TNPToonAppOutput tnpToonAppOutput = (TNPToonAppOutput) item;
			// The app id is taken as an int and widened to long. It then goes, with both ids, the
			// aspect and the app name, into the recommendation url.
			long instanceId = tnpToonAppOutput.getAppId().intValue();
			OpenAppInfo info = new OpenAppInfo();
			info.url = FrameUtils.assembleAppRecommendURL(tnpToonAppOutput.getAppUrl(),
					cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId(), instanceId, cardFrameBean.getAspect(), tnpToonAppOutput.getAppName());

			IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
			if (aapProvider != null) {
				aapProvider.openAppDisplay((Activity) mView.getContext(), info);
			}
		}
	}

	/**
	 * Shows the avatar large after rewriting its url with the fixed expression given to
	 * ConvertImageUrlUtil. Nothing happens without an avatar id.
	 */
	@Override
	public void openBigIcon() {
		if (cardFrameBean.getAvatarId() != null) {
			mView.showBigIcon(ConvertImageUrlUtil.convertUrlByExpress(cardFrameBean.getAvatarId(), "_600_600_90_0"));
		}
	}

	/**
	 * Opens the map titled with the title_map string, at the latitude and longitude stored in the
	 * bean.
	 */
	@Override
	public void openLocation() {
		ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
		if (provider != null) {
			provider.openMapShow((Activity) mView.getContext(), mView.getContext().getString(R.string.title_map), cardFrameBean.getLatitude(), cardFrameBean.getLongitude());
		}
	}

	@Override
	public void openRecommend() {

	}

	/**
	 * Opens the personal trends list of the visited feed as seen from the visiting feed.
	 */
	@Override
	public void openDynamic() {
		ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
		if (provider != null) {
			//跳转最新动态
			provider.goToPersonalTrendsList(mView.getContext(), cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
		}
	}

    /**
     * Handles "broadcast_refresh". When the extras carry a visitFeedId, a refresh naming a
     * different visited feed is ignored; otherwise the visiting id is replaced by the one sent. An
     * intent without extras or without visitFeedId still reloads with the current ids. Example:
     * while showing B, an intent with beVisitFeedId C returns early, and one with only visitFeedId
     * A switches the visitor to A and reloads B.
     */
    private void RefreshFrameReceiver(Intent intent) {

        if (intent != null
                && intent.getExtras() != null
                && cardFrameBean != null
                && intent.getExtras().getString("visitFeedId") != null) {
            //只处理当前被访问名片的刷新
            if (intent.getExtras().getString("beVisitFeedId") != null
                    && !TextUtils.equals(cardFrameBean.getBeVisitFeedId(), intent.getExtras().getString("beVisitFeedId"))) {
                return;
            }
            cardFrameBean.setVisitFeedId(intent.getExtras().getString("visitFeedId"));
        }

        if (mView != null && cardFrameBean != null) {
            // The view receives the possibly new visiting id before loadData restarts every
            // request; the header is hidden after the reload starts.
            mView.setFeedId(cardFrameBean.getVisitFeedId());
            loadData(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId());
			mView.hideHead();
		}
	}

	/**
	 * Hands the aspect and visited feed id to SavedatatolocalPresenter.Savedatatolocal. This is
	 * the same singleton that the load paths fill through PutDataforMap and
	 * AbnormalitiesPutDataforMap.
	 */
	@Override
	public void Savedata2local() {
		SavedatatolocalPresenter.getInstance().Savedatatolocal(mView.getContext(), cardFrameBean.getAspect(), cardFrameBean.getBeVisitFeedId());
	}

	/**
	 * Returns -1 once onDestroyPresenter has cleared cardFrameBean; otherwise FrameOpenPresenter
	 * decides from the two ids.
	 */
	@Override
	public int isBlackLIstStatus() {
		return cardFrameBean != null ? FrameOpenPresenter.getInstance().isBlackLIstStatus(cardFrameBean.getVisitFeedId(), cardFrameBean.getBeVisitFeedId()) : -1;
	}

	/**
	 * Opens the QR code screen with the visited id first and the visiting id second, the reverse
	 * of the order used by most other calls here.
	 */
	@Override
	public void skipToQRcodePage() {
		IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
		if (scannerProvider != null) {
			scannerProvider.openQRCodeActivity(mView.getContext(), cardFrameBean.getBeVisitFeedId(), cardFrameBean.getVisitFeedId());
		}
	}

	/**
	 * Callback for the feed lookup started in loadData. Status 0 applies the feed's tag and
	 * levels, any other status records a "basic_feedinfo" abnormality, and either way the card
	 * requests start next. Nothing happens if the view was destroyed in the meantime.
	 */
	@Override
	public void obtainFeed(int status, TNPFeed result, String beVisitFeedId) {
		if (mView != null) {
			if (status == 0) {
				obtainFeedDispose(beVisitFeedId, result.getTag(), result.getSocialLevel(), result.getServiceLevel());
			} else {
				//没有取到本地数据进行记录
				SavedatatolocalPresenter.getInstance().AbnormalitiesPutDataforMap("basic_feedinfo", cardFrameBean.getBeVisitFeedId(), cardFrameBean.getAspect());
			}
			//获取名片数据
			getCardData();
		}
	}

	/**
	 * 名片状态 tag 来源 本地
	 */
	private void obtainFeedNative(String beVisitFeedId, int aspect) {
		// Offline counterpart of obtainFeed. With no cached feed info, the card type stays unset
		// and no level is shown.
		BasicFeedInfoBean bfb = FrameInfoDBMgr.getInstance().getFrameInfo(beVisitFeedId, aspect);
		if (bfb != null) {
			obtainFeedDispose(beVisitFeedId, bfb.getTag(), bfb.getSocialLevel(), bfb.getServiceLevel());
		}
	}

	/**
	 * 名片基本信息
	 */
	private void getCardBaseInfoNative(String VisitFeedId, String beVisitFeedId, int aspect) {
		// Used both offline and when the card request fails. A missing or empty cache shows the
		// title bar and the no-connection view with fixed icon arguments.
		List<TNPGetListCardResult> listtcr = FrameInfoDBMgr.getInstance().getCardInfo(beVisitFeedId, aspect);
		if (listtcr != null && listtcr.size() > 0) {
			getCardBaseInfodispose(listtcr, VisitFeedId, beVisitFeedId);
		} else {
			mView.showTitleBar();
			mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 210, 174);
		}
	}

	/**
	 * 二三期应用
	 */
	private void getRegisteredAppListNative(String beVisitFeedId, int aspect) {
		// Each branch calls showApps once, either directly or through getRegisteredAppListdispose,
		// which keeps the two-call latch in step with getRecommendNative.
		List<TNPGetListRegisterAppOutput> listtrao = FrameInfoDBMgr.getInstance().getAppInfo(beVisitFeedId, aspect);
		if (listtrao != null && listtrao.size() > 0) {
			getRegisteredAppListdispose(listtrao, aspect);
		} else {
			showApps(aspect);
		}
	}

	/**
	 * 动态
	 */
	private void getDynamicNative(String beVisitFeedId, int aspect) {
		// Only a non-null cache entry is shown; otherwise the trends section is left as it was.
		TrendsForFrameBean ttalo = FrameInfoDBMgr.getInstance().getDynamic(beVisitFeedId, aspect);
		if (ttalo != null) {
			getdynamicdispose(ttalo);
		}
	}

	/**
	 * 推荐
	 */
	private void getRecommendNative(String beVisitFeedId, int aspect) {
		// Like the registered-apps read, each branch ends in one showApps call.
		TNPToonAppListOutput ttalo = FrameInfoDBMgr.getInstance().getRecommend(beVisitFeedId, aspect);
		if (ttalo != null) {
			getRecommenddispose(ttalo, aspect);
		} else {
			showApps(aspect);
		}
	}

	/**
	 * 进行中活动
	 */
	private void getOpenEventNative(String beVisitFeedId, int aspect) {
		// A missing or empty cache leaves the events section unchanged.
		List<TNPAvailableActivitiesOfFeedResult> listtpaaofr = FrameInfoDBMgr.getInstance().getOpenEvent(beVisitFeedId, aspect);
		if (listtpaaofr != null && listtpaaofr.size() > 0) {
			getOpenEventdispose(listtpaaofr);
		}
	}

	/**
	 * Derives the card type from the feed id and tag and stores it in the field and in
	 * cardFrameBean. Type "1" shows the social level and records the tag plus any non-empty social
	 * level. Any other type shows the service level with the credit_points label and records only
	 * a non-empty service level. The bean is staged under "basic_feedinfo", and a tracking event
	 * labels which kind of card was entered.
	 */
	private void obtainFeedDispose(String beVisitFeedId, String strTag, String SocialLevel, String ServiceLevel) {
		BasicFeedInfoBean bff = new BasicFeedInfoBean();
		cardType = FeedUtils.getCardType(beVisitFeedId, strTag);
		cardFrameBean.setCardType(cardType);
		if ("1".equals(cardFrameBean.getCardType())) {
			bff.setTag(strTag);
			if (!TextUtils.isEmpty(SocialLevel)) {
				bff.setSocialLevel(SocialLevel);
			}
			mView.showSocialLevel(SocialLevel);
			sendSensorsData("个人名片");
		} else {
			//服务信用等级
			if (!TextUtils.isEmpty(ServiceLevel)) {
				bff.setServiceLevel(ServiceLevel);
			}
			mView.showServiceLevel(mView.getContext().getString(R.string.credit_points), ServiceLevel);
			sendSensorsData("服务");
		}

		if (bff != null) {
			// 数据存储
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_feedinfo", bff);
		}
	}

	/**
	 * 神策埋点
	 */
	private void sendSensorsData(String cardType) {
		// Sends an "InFrame" tracking event whose frame_type is the given label. A JSON error only
		// prints its stack trace, and the event is then not sent.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("frame_type", cardType);

			SensorsDataUtils.track("InFrame", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shared by the network and cached paths, and only the first card decides the outcome. Status
	 * 0 sets isNoDelete to false, so later app, recommendation and event results are dropped; it
	 * also shows the deleted view and removes the contact and the local feed. Any other status
	 * stores the card, shows the operator buttons and renders the card. The whole list is staged
	 * under "basic_cardinfo" in both cases.
	 */
	private void getCardBaseInfodispose(List<TNPGetListCardResult> data, String visitFeedId, String beVisitFeedId) {
		if (data != null && data.size() > 0) {
			TNPGetListCardResult result = data.get(0);
			//数据存储
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_cardinfo", data);
			if (result.getStatus().intValue() == 0) {
				isNoDelete = false;
				//删除显示
				mView.showDeleteView();
				//删除联系人
				IContactProvider contactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
				if (contactProvider != null) {
					contactProvider.deleteContacts(visitFeedId,beVisitFeedId);
				}
				//删除feed库
				FeedProvider.getInstance().deleteFeedById(beVisitFeedId);
			} else {
				cardFrameBean.setCardResult(data.get(0));
				// The first flag is true only for aspect 1 and the second only for card type "1".
				// obtainFeedDispose must therefore have run first, or the type is unknown here.
				mView.showOperatorButton(cardFrameBean.getAspect() == 1, TextUtils.equals(cardFrameBean.getCardType(), "1"), result.getJoinMethod());
				showCardBaseInfo();
			}
		}
	}

	/**
	 * Stages the trends only when the list is non-empty, but always passes the result to the view,
	 * so an empty list still reaches showDynamic.
	 */
	private void getdynamicdispose(TrendsForFrameBean result) {
		if (result != null && result.getList().size() > 0) {
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_dynamic", result);
		}
		mView.showDynamic(result);
	}

	/**
	 * A non-empty list replaces the stored apps, while an empty one keeps whatever list the bean
	 * already held. showApps is called either way, so the latch still counts this source.
	 */
	private void getRegisteredAppListdispose(List<TNPGetListRegisterAppOutput> result, int aspect) {
		if (result != null && result.size() > 0) {
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_appinfo", result);
			cardFrameBean.setRegistApp(result);
		}
		showApps(aspect);
	}

	/**
	 * Any non-null output is stored, empty or not, and showApps counts this source in every case.
	 */
	private void getRecommenddispose(TNPToonAppListOutput tnpToonAppListOutput, int aspect) {
		if (tnpToonAppListOutput != null) {
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_recommendinfo", tnpToonAppListOutput);
			cardFrameBean.setRecommend(tnpToonAppListOutput);
		}
		showApps(aspect);
	}

	/**
	 * Shared by the network and cache paths. Events are staged and shown only while the view is
	 * alive and the list is non-empty.
	 */
	private void getOpenEventdispose(List<TNPAvailableActivitiesOfFeedResult> result) {
		if (mView != null && result != null && result.size() > 0) {
			SavedatatolocalPresenter.getInstance().PutDataforMap("basic_openeventinfo", result);
			mView.showOpenEvent(result);
		}
	}

	/********************************
	 * 生命周期
	 *******************************/
	@Override
	public void onDestroyPresenter() {
		// Unsubscribing first stops pending requests from delivering into the fields that are
		// nulled below. The shared SavedatatolocalPresenter map is cleared as well, so anything
		// not handed over through Savedata2local before this point is dropped.
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
		cardFrameBean = null;
		openCardAssist = null;
		cardType = null;
		mView = null;
		mModel = null;
		SavedatatolocalPresenter.getInstance().ClearMap();
	}

}
