/*
 * Runs the nearby place and community search list and routes taps on its rows. refresh either
 * shows an offline placeholder or calls getOpenSearch. getOpenSearch builds a distance query when
 * the keyword is empty and a keyword query otherwise, and sends it through the model on an IO
 * thread. Replies arrive on the main thread, where they replace or extend roundData; the view
 * reads that same list through getRoundData. init should run first, because it sets distanceField
 * from the intent or starts a one-shot location fix that fills it in later. Until that fix
 * arrives, requests carry a null distanceField.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.OpenSearchDistanceRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;
import com.syvero.toon.business.homepageround.models.NewHomePageRoundSearchModel;
import com.syvero.toon.business.homepageround.util.HistoryUtil;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.view.ResidentialAreaFragment;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectCommunitySearchPresenter implements NewHomePageRoundSearchContract.Presenter{
	private CompositeSubscription mSubscriptions;

	private Context context;
	/**
	 * Gates item clicks. It is set true in the constructor and in resetisJump, and set false once
	 * a fragment or app page is opened, so repeated taps open nothing more until the view resets
	 * it.
	 */
	private boolean isJump = false;//用于判断跳转页面
	private NewHomePageRoundSearchContract.View view;

	private NewHomePageRoundSearchContract.Model model;

	/**
	 * The one list the view renders. It is final and is changed only in place, so a reference
	 * taken from getRoundData always sees the current rows.
	 */
	private final List<OpenSearchResponse.DocsBean> roundData;

	/**
	 * Placeholder rows with view type 1; roundListViewItemClick only acts on view type 0, so
	 * tapping these does nothing.
	 */
	private OpenSearchResponse.DocsBean openNet;
	private OpenSearchResponse.DocsBean emptyData;

	private ToonLocationUtil toonLocationUtil;
	/**
	 * Sent with both request kinds. It comes from the intent or from the location callback,
	 * formatted with the R.string.distanceField template.
	 */
	private String distanceField;
	private String typeCode;
	/**
	 * Written when each request starts and read when its reply arrives, so with overlapping
	 * requests every reply is handled with the latest call's value.
	 */
	private boolean isGoOn;//开始翻页false 已经在翻页true

	/**
	 * Type code that, together with jumpType, picks the in-app route for a tapped item.
	 */
	private final String XQ = "120300";
	private int jumpType;
	private int smartType;

	public SelectCommunitySearchPresenter(NewHomePageRoundSearchContract.View view) {
		this.view = view;
		model = new NewHomePageRoundSearchModel();
		mSubscriptions = new CompositeSubscription();
		context = view.getContext();
		isJump = true;
		roundData = new ArrayList<>();
		openNet = new OpenSearchResponse.DocsBean();
		openNet.setViewType(1);
		openNet.setName("openNet");
		openNet.setAddress(context.getString(R.string.homepage_round_empty_open_net));

		emptyData = new OpenSearchResponse.DocsBean();
		emptyData.setViewType(1);
		emptyData.setName("emptyData");
		emptyData.setAddress(context.getString(R.string.communitysearch_empty_no_data));

	}

	private boolean isRecycle(){
		return view == null;
	}

	/**
	 * 初始化Intent数据
	 * @param intent
	 */
	@Override
	public void init(Intent intent) {
		// Missing extras default jumpType and smartType to 1; typeCode and distanceField stay
		// null.
		jumpType = intent.getIntExtra("jumpType", 1);
		distanceField = intent.getStringExtra("distanceField");
		smartType= intent.getIntExtra("smartType", 1);
		typeCode = intent.getStringExtra("typeCode");
		// A location fix is only requested when the caller supplied no distance field.
		if(TextUtils.isEmpty(distanceField)) {
			startLocation();
		}
	}

	@Override
	public void resetisJump() {
		isJump = true;
	}

	@Override
	public List<OpenSearchResponse.DocsBean> getRoundData() {
		return roundData;
	}

	@Override
	public void refresh(String keyWord,String startPos,String num,boolean isgoon) {
		// Offline, the list is replaced by the single openNet row, even during paging, and no
		// request is sent.
		if (!NetWorkUtils.isNetworkAvailable(context)){
			roundData.clear();
			roundData.add(openNet);
			view.showOrHideHeader(false);
			view.onRefreshComplete();
			view.updateRoundListView();
		} else {
			getOpenSearch(keyWord,startPos,num,isgoon);
		}
	}

	@Override
	public void roundListViewItemClick(int position, OpenSearchResponse.DocsBean item) {
		// Only real result rows act: view type 0, a non-empty name, and not the emptyData
		// placeholder.
		if(isJump && item != null && item.getViewType() == 0 && !TextUtils.isEmpty(item.getName()) && !item.getName().equals("emptyData")) {
			//参数不能为空：uid,type,distance,address,latitude,longitude,flag
			DetailInputFrom.POI poi = new DetailInputFrom.POI();
			poi.setUid(item.getUid());
			// The history timestamp is written onto the tapped item itself before it is stored in
			// history.
			item.setHistoryTime(VeDate.getStringDate());
			poi.setType(item.getTypeCode());
			// The cast truncates, so a distance of 152.9 becomes 152.
			poi.setDistance((int)item.getDistance());
			poi.setAddress(item.getAddress());
			poi.setName(item.getName());
			poi.setFlag("1");
			//点击进入接口需要传入经纬度
			if(TextUtils.isEmpty(item.getLatitudeLongitude()) || (!TextUtils.isEmpty(item.getLatitudeLongitude()) && !item.getLatitudeLongitude().contains(","))) {
				poi.setLatitude("");
				poi.setLongitude("");
			} else {
				String[] split = item.getLatitudeLongitude().split(",");
				poi.setLatitude(split[0]);
				poi.setLongitude(split[1]);
			}
			HistoryUtil.getInstance().addHistory(item);
			DetailInputFrom detailInputFrom = new DetailInputFrom(SharedPreferencesUtil.getInstance().getUserId(), poi);
			// jumpType 1 with an XQ item opens ResidentialAreaFragment, and jumpType 2 with an XQ
			// item returns the data to the activity. Everything else goes to jumpWeb. If no
			// provider is found, nothing opens and isJump stays true.
			if(jumpType == 1 && item.getTypeCode().equals(XQ)) {
				ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
				if(provider != null) {
					isJump = false;
					Bundle bundle = new Bundle();
					bundle.putSerializable("communityInfo", detailInputFrom);
					provider.openSingleFragment((Activity)context, "", bundle, ResidentialAreaFragment.class);
				}
			} else if(jumpType == 2 && item.getTypeCode().equals(XQ)) {
				if(view!= null) {
					view.setResultToActivity(detailInputFrom);
				}
			} else {
				jumpWeb((Activity)context,detailInputFrom);
			}
		}
	}

	/**
	 * 启动时定位1次后停止定位
	 */
	private void startLocation() {
		// Any earlier locator is stopped first, so only one listener can write distanceField.
		if(toonLocationUtil != null) {
			toonLocationUtil.stopLocation();
			toonLocationUtil = null;
		}
		toonLocationUtil = new ToonLocationUtil(context.getApplicationContext(), new LocationChangeListener() {
			@Override
			public void mapLocation(GpsBean gpsBean, int code) {
				// After onDestroyPresenter the view is null, so a late fix is ignored.
				if(isRecycle()){
					return;
				}
				// A non-null bean with code 0 counts as success; latitude and longitude are turned
				// into strings and fill the distanceField template.
				if (null != gpsBean && code == 0) {
					double latitude = gpsBean.getLatitude();
					double longitude = gpsBean.getLongitude();
					String format = view.getContext().getResources().getString(R.string.distanceField);
					distanceField = String.format(format, "" + latitude, "" + longitude);
				} else {
					// On failure the list is emptied and shown without a header, so no stale rows
					// remain.
					roundData.clear();
					view.showOrHideHeader(false);
					view.updateRoundListView();
					view.onRefreshComplete();
				}
				// Stopping after the first callback makes this a single fix, not continuous
				// tracking.
				if (toonLocationUtil != null) {
					toonLocationUtil.stopLocation();
				}
			}
		}, 2000);
	}

	/**
	 * 请求网络数据
	 * @param keyWord
	 * @param isgoon
	 */
	private void getOpenSearch(String keyWord,String startPOS,String num,boolean isgoon) {
		isGoOn = isgoon;
		OpenSearchInput mOpenSearchInput = new OpenSearchInput();
		// Both branches send userId, distanceField, start and rows; only the keyword branch adds a
		// query string.
		if (TextUtils.isEmpty(keyWord)) {
			//keyWord为空 距离查询
			OpenSearchDistanceRequest mOpenSearchDRequest = new OpenSearchDistanceRequest();
			mOpenSearchDRequest.setUserId(SharedPreferencesUtil.getInstance().getUserId());
			mOpenSearchDRequest.setDistanceField(distanceField);
			mOpenSearchDRequest.setStart(startPOS);
			mOpenSearchDRequest.setRows(num);
			if(3 == smartType) {
				List<String> ListTypeCode = new ArrayList<>();
				// With smartType 3 the results are limited by a single filter entry of the form
				// "typeCode=<typeCode>".
				ListTypeCode.add("typeCode=" + typeCode);
				mOpenSearchDRequest.setFq(ListTypeCode);
			}
			JSONObject json = NetWorkUtils.beanToJson(mOpenSearchDRequest);
			mOpenSearchInput.setData(NBSJSONObjectInstrumentation.toString(json));
		} else {
			OpenSearchRequest mOpenSearchRequest = new OpenSearchRequest();
			String format = view.getContext().getResources().getString(R.string.q);
			// The keyword fills the R.string.q template four times, twice quoted and twice raw:
			// for abc the arguments are "abc" with quotes, "abc" with quotes, abc, abc.
			String searchKEY = String.format(format, "\""+keyWord+"\"", "\""+keyWord+"\"", keyWord, keyWord);
			mOpenSearchRequest.setUserId(SharedPreferencesUtil.getInstance().getUserId());
			mOpenSearchRequest.setQ(searchKEY);
			mOpenSearchRequest.setDistanceField(distanceField);
			mOpenSearchRequest.setStart(startPOS);
			mOpenSearchRequest.setRows(num);
			if(3 == smartType) {
				List<String> ListTypeCode = new ArrayList<>();
				ListTypeCode.add("typeCode=" + typeCode);
				mOpenSearchRequest.setFq(ListTypeCode);
			}
			JSONObject json = NetWorkUtils.beanToJson(mOpenSearchRequest);
			mOpenSearchInput.setData(NBSJSONObjectInstrumentation.toString(json));
		}

		// The filter drops null responses, so onNext never gets null; the work runs on the IO
		// scheduler and delivery happens on the main thread.
		Subscription subscribe = model.openSearch(mOpenSearchInput).filter(new Func1<OpenSearchResponse, Boolean>() {
			@Override
			public Boolean call(OpenSearchResponse data) {
				return data != null;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<OpenSearchResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (view != null) {
                            // Only RxError carries an error code, so other failures end the
                            // refresh with no toast.
                            if(e instanceof RxError){
                                RxError rxError = (RxError)e;
                                view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
							view.showOrHideHeader(false);
							view.onRefreshComplete();
							// After any error the requests held in the composite are unsubscribed.
							// The composite stays usable, so later requests still run.
							mSubscriptions.clear();
						}
					}

					@Override
					public void onNext(OpenSearchResponse data) {
						ToonLog.log_d("dev","onNext");
						if (view != null) {
								if (data != null
										&& data.getDocs() != null
										&& data.getDocs().size() > 0) {
									// Non-empty page: paging appends, a new search replaces the
									// list.
									if (isGoOn) {
										roundData.addAll(data.getDocs());//加载
									} else {
										roundData.clear();
										roundData.addAll(data.getDocs());//查询
									}
									view.showOrHideHeader(true);
								} else if (data != null
										&& data.getDocs() != null
										&& data.getDocs().size() == 0) {
									// Empty page: a new search shows the emptyData row, while
									// paging keeps the rows and tells the view loading is
									// finished. A null docs list changes no rows, but the view
									// still updates and ends the refresh.
									if (!isGoOn) {//加载不用清空
										roundData.clear();
										roundData.add(emptyData);
										view.showOrHideHeader(false);
									} else {
										view.showOrHideHeader(true);
										view.LoadCompleted();
									}
								}
							view.updateRoundListView();
							view.onRefreshComplete();
						}
					}
				});
		// Kept in the composite so onDestroyPresenter can cancel it.
		mSubscriptions.add(subscribe);
	}

		/**
		 * 跳转到小区
		 */
		private void jumpWeb(Activity activity, DetailInputFrom communityInfo) {
			// Checks the network, checks that the info, its POI and the user id are present, then
			// opens the app page with the POI as JSON under "poi". isJump is cleared only when the
			// provider exists.
			if(NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())){
				if (communityInfo == null || communityInfo.getPoi() == null || communityInfo.getUserid() == null) {
					ToonLog.log_d("HomePageRoundPresenter", "DetialInputFrom is null ");
					return;
				}
				IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
				if (provider != null) {
					isJump = false;
					OpenAppInfo openAppInfo = new OpenAppInfo(null,null, "",
							"portal.app.example/transfer/index",
							"http://portal.app.example/transfer/index", null,
							"", true, 0);
					openAppInfo.visitType = 1;
					HashMap<String, String> hashMap = new HashMap<>();
					Gson gson = new Gson();
					DetailInputFrom.POI poi = communityInfo.getPoi();
					hashMap.put("poi", NBSGsonInstrumentation.toJson(gson, poi));
					openAppInfo.entity = hashMap;
					openAppInfo.hasExtraParams = true;
					openAppInfo.appId = "128";
					provider.openAppDisplay(activity, openAppInfo);
				}
			}else {
				ToastUtil.showTextViewPromptShort(AppContextUtils.getAppContext(),activity.getString(R.string.net_error));
			}

	}



	/**
	 * 销毁Presenter
	 */

	@Override
	public void onDestroyPresenter() {
		// After this the view is null, so isRecycle returns true and the subscriber callbacks skip
		// their work. roundData is final, so it is emptied rather than released.
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
		if (toonLocationUtil != null) {
			toonLocationUtil.stopLocation();
			toonLocationUtil = null;
		}
		view = null;
		model = null;
		context = null;
		openNet = null;
		emptyData = null;
		if (roundData != null) {
			roundData.clear();
		}
	}

}
