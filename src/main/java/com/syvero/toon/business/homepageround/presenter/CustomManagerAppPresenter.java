/*
 * Loads a grouped service list for the view, opens a service when a list item is clicked, and
 * reloads the list when the network comes back. The constructor subscribes to network-change
 * events on RxBus, and that listener calls onShow on reconnect. onShow and jumpHtml both check
 * connectivity first through getnewStatus, which also rewrites the netisOK flag that the listener
 * reads. Every subscription goes into one CompositeSubscription, which onDestroyPresenter cancels
 * and then sets to null, so that call has to come last.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toon.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toon.business.homepageround.models.CustomHomePageModel;
import com.syvero.toon.business.homepageround.util.UPLifeRechargeUtils;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toon.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.EventNetChange;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomManagerAppPresenter implements CustomManagerAppContract.Presenter {

	private CustomAllServeContract.Model mModel;                    //定制数据
	private CustomManagerAppContract.View mView;                    //View
	private CompositeSubscription mSubscriptions;    //解除订阅
	/**
	 * Last known connectivity. getnewStatus and the network listener both write it, and the
	 * listener compares its old value with each event to detect an offline-to-online change.
	 */
	private boolean netisOK;        //网络监听
	private Activity activity;

	public CustomManagerAppPresenter(CustomManagerAppContract.View mView, Activity activity) {
		this.mView=mView;
		this.mModel = new CustomHomePageModel();
		this.activity = activity;
		mSubscriptions = new CompositeSubscription();
		// The listener is registered at construction, so a reconnect can trigger onShow even
		// before the view calls it.
		NetStatusChange();
	}

	@Override
	public void onShow() {
		// When there is no network, getnewStatus has already asked the view to show its network
		// status, and no request is made.
		if(getnewStatus()){
			mView.showLoadingDialogs(true);
			// The fetch runs on the IO scheduler and its callbacks run on the main thread, so
			// every view call below happens on the UI thread.
			Subscription subscribe = mModel.getMoreServiceData(-1)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<MoreServiceResponse>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							if (mView != null) {
								mView.ShowNativeApp();
								mView.dismissLoadingDialogs();
								// The cast expects the model to report failures as RxError, whose
								// errorCode is mapped to a user-facing message.
								RxError rxError = (RxError) e;
								mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
							}
						}

						@Override
						public void onNext(MoreServiceResponse moreServiceResponse) {
							if (mView != null) {
								mView.dismissLoadingDialogs();
								mView.ShowNativeApp();
								// Only a non-empty group list is handed to the view. A null or
								// empty response still closes the dialog and shows the native
								// apps, but it leaves the previous list in place.
								if (null != moreServiceResponse && null != moreServiceResponse.getAppGroups() && moreServiceResponse.getAppGroups().size() > 0)
									mView.showAllServe(moreServiceResponse.getAppGroups());
							}
						}
					});
			mSubscriptions.add(subscribe);
		}
	}

	/**
	 * 服务商城功能列表点击事件
	 * @param item
	 */
	@Override
	public void ListViewItemClick(FirstPageInfo item) {
		// A null item is ignored. The analytics event is sent before navigation, so it is still
		// recorded when navigation is later skipped for lack of network or an empty signed URL.
		if(item!=null){
			sendSensorsData(item);
			// For the item titled "生活缴费", the URL is replaced by a signed URL built from the
			// stored mobile number and the item's URL. If signing returns an empty string, nothing
			// is opened.
			if(TextUtils.equals(item.getAppTitle(),"生活缴费")){
				String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
				String url = UPLifeRechargeUtils.getInstance().getRSASign(mView.getContext(), "", "", phoneNum, item.getAppUrl());
				if (!TextUtils.isEmpty(url)) {
					// A non-null appId is turned into a string by concatenation; a null appId
					// stays null.
					jumpHtml(url, item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication());
				}
			}else{
				jumpHtml(item.getAppUrl(), item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication());
			}
		}
	}

	@Override
	public void JumpSearch() {
		Intent intent =new Intent(activity, ServeSearchActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 获取跳转相关数据信息，使用app使用
	 *
	 * @param url
	 * @param isAuthentication
	 */
	private void jumpHtml(final String url, final String appId, final int isAuthentication) {
		if(getnewStatus()){
			// The navigation helper is looked up by class. If the lookup returns null, the click
			// has no effect.
			VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
			if (mUtils != null)
				mUtils.jumpHtml(activity, url, appId, isAuthentication);
		}
	}
	

	/**
	 * 网络变化监听
	 */
	private void NetStatusChange() {
		Subscription bubbleRefreshSub = RxBus.getInstance()
				.toObservable(EventNetChange.class).filter(new Func1<EventNetChange, Boolean>() {
					@Override
					public Boolean call(EventNetChange intent) {
						return intent != null;
					}
				}).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).
						subscribe(new Action1<EventNetChange>() {
									  @Override
									  public void call(EventNetChange intent) {
										  // Only a false-to-true change triggers a reload. For
										  // example, if netisOK is false and an event arrives with
										  // isConnect true, onShow runs. Repeated connect events
										  // while already online, and all disconnect events, only
										  // update the flag.
										  if (!netisOK && intent.isConnect) {
											  netisOK = intent.isConnect;
											  onShow();
										  } else {
											  netisOK = intent.isConnect;
										  }
									  }
								  }, new Action1<Throwable>() {
									  @Override
									  public void call(Throwable throwable) {
										  // In RxJava an error ends this stream, so after a logged
										  // error no further network events are received.
										  ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
									  }
								  }
						);
		mSubscriptions.add(bubbleRefreshSub);
	}

	/**
	 * 判断是否有网络
	 *
	 * @return
	 */
	private boolean getnewStatus() {
		// Besides returning the result, this overwrites the shared flag, so a later reconnect
		// event is compared against this fresh value.
		netisOK = NetWorkUtils.isNetworkAvailable(mView.getContext());
		if (!netisOK)
			mView.ShownetStatus();
		return netisOK;
	}

	/**
	 * 功能列表神策数据上传 点击上传
	 *
	 */
	private void sendSensorsData(FirstPageInfo item) {

		try {
			if(null != item){
				JSONObject jsonObject = new JSONObject();
				// Missing fields become empty strings, so the event always carries all three keys.
				jsonObject.put("service_id", item.getId() != null ? item.getId() + "" : "");
				jsonObject.put("service_name", !TextUtils.isEmpty(item.getAppTitle()) ? item.getAppTitle() : "");
				jsonObject.put("service_url", !TextUtils.isEmpty(item.getAppUrl()) ? item.getAppUrl() : "");

				SensorsDataUtils.track("HSecondService", jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消网络监听，销毁Presenter
	 */
	@Override
	public void onDestroyPresenter() {
		if(mSubscriptions != null){
			// This cancels both any pending service fetch and the network listener. The composite
			// is then set to null and is never reused.
			mSubscriptions.unsubscribe();
		}
		mSubscriptions = null;
	}
}
