/*
 * Supplies the city list for a picker. Refresh shows a loading dialog and reads cities from the
 * local database when the saved fetch time is less than 48 hours old. If the data is older, or the
 * database returns nothing or fails, it fetches the list from the network through the model
 * instead. The presenter also opens the search screen for a result and passes the chosen city to
 * the view. onDestroyPresenter cancels both the local read and the network fetch, then clears the
 * view and context.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.homepageround.contract.HomePageSelectCityContract;
import com.syvero.toon.business.homepageround.models.HomePageSelectCityModel;
import com.syvero.toon.business.homepageround.models.SelectCityDB;
import com.syvero.toon.business.homepageround.view.HomePageSearchCityActivity;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePageSelectCityPresenter implements HomePageSelectCityContract.Presenter {

	protected final String TAG = HomePageSelectCityPresenter.class.getSimpleName();

	/**
	 * Measured in whole hours.
	 */
	private final int UPDATAR_HORIZIN = 48;//时间片 超过48小时 更新数据 否则读取数据库
	private final int REQ_CODE_SEARCHCITY = 14;//搜索返回码

	private HomePageSelectCityContract.View view;
	private CompositeSubscription mSubscriptions;  //解除订阅对象
	private Context context;
	private HomePageSelectCityContract.Model model;

	private Subscription subscribe;

	public HomePageSelectCityPresenter(HomePageSelectCityContract.View view) {
		this.view = view;
		this.mSubscriptions = new CompositeSubscription();
		this.model = new HomePageSelectCityModel();
		this.context = view.getContext();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void Refresh() {
		view.showLoadingDialogs();
		ReadCityInfoFromNative();
	}


	/**
	 * 读取本地数据库数据
	 */
	private void ReadCityInfoFromNative() {
		// Both times are in seconds. Example: current 1,000,000 and saved 900,000 give a
		// difference of 100,000 s; integer division by 3600 gives 27, which is under 48, so the
		// database is read.
		Long currentTime = System.currentTimeMillis() / 1000;
		Long lodTime = SharedPreferencesUtil.getInstance().getSaveCityTime();
		if ((currentTime - lodTime) / 3600 < UPDATAR_HORIZIN) {
			Observable.create(new Observable.OnSubscribe<List<SelectCity>>() {
				@Override
				public void call(Subscriber<? super List<SelectCity>> subscriber) {
					// This runs on the IO scheduler. The source emits one list without completing,
					// and its subscriber is kept in the composite for cancellation.
					List<SelectCity> listb = SelectCityDB.getInstance().getCityList();
					subscriber.onNext(listb);
					mSubscriptions.add(subscriber);
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<List<SelectCity>>() {
						@Override
						public void call(List<SelectCity> selectCities) {
							if (null != selectCities && selectCities.size() > 0) {
								// A leading entry carrying only the initial "A" is placed before
								// the database cities. The network path does not add this entry.
								SelectCity sc = new SelectCity();
								sc.setInitial("A");
								List<SelectCity> lists = new ArrayList<>();
								lists.add(sc);
								lists.addAll(selectCities);
								view.showListViewData(lists);
								view.dismissLoadingDialogsa();
							} else {
								// An empty local table falls through to the network. The loading
								// dialog stays open until the network callbacks close it.
								getCityInfoFromNet();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// A failed database read also falls back to the network, so the user
							// still gets a list if the fetch succeeds.
							getCityInfoFromNet();
							ToonLog.log_d(TAG, throwable.toString());

						}
					});
		} else {
			getCityInfoFromNet();
		}
	}


	/**
	 * 从网络获取城市列表
	 */
	private void getCityInfoFromNet() {
		// Only the latest network request is kept in this field; it is not added to
		// mSubscriptions, so onDestroyPresenter cancels it separately.
		subscribe = model.getCityList()
				.filter(new Func1<List<SelectCity>, Boolean>() {
					@Override
					public Boolean call(List<SelectCity> data) {
						// Null lists never reach onNext; onNext then skips empty lists as well.
						return data != null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<SelectCity>>() {
					@Override
					public void onCompleted() {
						ToonLog.log_d("CityDebug", "onCompleted");

						view.dismissLoadingDialogsa();
						// The fetch unsubscribes itself once it finishes, whether it succeeds or
						// fails. The field keeps the reference, so a second unsubscribe in
						// onDestroyPresenter does nothing.
						subscribe.unsubscribe();
					}

					@Override
					public void onError(Throwable e) {
						ToonLog.log_d("CityDebug", "error--->" + e.toString());
						if (view != null) {
							// The cast expects the model to report failures as RxError; the view
							// is checked because onDestroyPresenter sets it to null.
							RxError rxError = (RxError) e;
							view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
							view.dismissLoadingDialogsa();
						}
						subscribe.unsubscribe();
					}

					@Override
					public void onNext(List<SelectCity> data) {
						ToonLog.log_d("CityDebug", "分类数据返回onNext");
						if (null != data && data.size() > 0) {
							view.showListViewData(data);
						}

					}
				});


	}

	/**
	 * 跳转搜索城市界面
	 */
	@Override
	public void jumpSearchCity() {
		((Activity) context).startActivityForResult(new Intent(context, HomePageSearchCityActivity.class), REQ_CODE_SEARCHCITY);
	}

	/**
	 * Handles the result of the search screen. Any result code is accepted as long as the returned
	 * intent carries a city.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE_SEARCHCITY && null != data) {
			// The city is read from the "city" extra, which must hold a SelectCity.
			SelectCity sCity = (SelectCity) data.getSerializableExtra("city");
			if (null != view && null != sCity) {
				view.setResultToActivity(sCity);
			}
		}
	}

	/**
	 * 解除订阅，销毁Presenter
	 */
	@Override
	public void onDestroyPresenter() {
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
		}
		if (subscribe != null) {
			subscribe.unsubscribe();
		}
		// The references are cleared after all work is cancelled, so the presenter no longer holds
		// the activity.
		context = null;
		view = null;
	}
}
