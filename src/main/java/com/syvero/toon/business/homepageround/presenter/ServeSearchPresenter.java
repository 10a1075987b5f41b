/*
 * Runs the service search list. refresh records the keyword, then either shows an offline
 * placeholder or calls getOpenSearch. getOpenSearch checks the network again through getnewStatus,
 * which prompts the view when offline, then sends title, start and rows through the model on an IO
 * thread. Main-thread replies replace or extend roundData, which the view reads through
 * getRoundData. A tapped item opens through jumpHtml; one specific title first has its link signed
 * with the stored mobile number.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toon.business.homepageround.contract.ServeSearchContract;
import com.syvero.toonlib.business.homepageround.models.ServeSearchModel;
import com.syvero.toon.business.homepageround.util.UPLifeRechargeUtils;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the service search list. A search replaces the results, a follow-up page is
 * appended, and clicks open the linked web page.
 */
public class ServeSearchPresenter implements ServeSearchContract.Presenter{
	private CompositeSubscription mSubscriptions;

	private Context context;

	private ServeSearchContract.View view;

	private ServeSearchContract.Model model;

	private final List<SearchServiceResponse.DocsBean> roundData;

	/**
	 * Placeholder rows with view type 1, used for the offline state and for an empty search
	 * result.
	 */
	private SearchServiceResponse.DocsBean openNet;
	private SearchServiceResponse.DocsBean emptyData;

	/**
	 * A non-empty follow-up page (true) is appended to roundData; a search (false) replaces it.
	 */
	private boolean isGoOn;//开始翻页false 已经在翻页true
	private String query = "";
	/**
	 * Read from the "ApproveBean" extra in init; it stays null if the extra is absent.
	 */
	private TNPUserNewAuditStatus TNPuserStatus;

	public ServeSearchPresenter(ServeSearchContract.View view) {
		this.view = view;
		model = new ServeSearchModel();
		mSubscriptions = new CompositeSubscription();
		context = view.getContext();
		roundData = new ArrayList<>();
		openNet = new SearchServiceResponse.DocsBean();
		openNet.setViewType(1);
		openNet.setName("openNet");
		openNet.setAddress(context.getString(R.string.homepage_round_empty_open_net));

		emptyData = new SearchServiceResponse.DocsBean();
		emptyData.setViewType(1);
		emptyData.setName("emptyData");
		emptyData.setAddress(context.getString(R.string.homepage_round_empty_no_data));

	}


	/**
	 * 初始化Intent数据
	 * @param intent
	 */
	@Override
	public void init(Intent intent) {
		// The cast throws if the extra holds a different serializable type.
		TNPuserStatus = (TNPUserNewAuditStatus) intent.getSerializableExtra("ApproveBean");

	}


	@Override
	public List<SearchServiceResponse.DocsBean> getRoundData() {
		return roundData;
	}

	@Override
	public void refresh(String keyWord,String startPos,String num,boolean isgoon) {
		// The keyword is recorded before the network check, so it is stored even when no request
		// is sent.
		query = keyWord;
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
	public void roundListViewItemClick(int position, SearchServiceResponse.DocsBean item) {
		// Every non-null item is routed, with no view-type check, so placeholder rows reach
		// jumpHtml too.
		if(item != null) {
			// 生活缴费
			if(TextUtils.equals(item.getTitle(),"\u751f\u6d3b\u7f34\u8d39")){
				String name = "";
				String idCard = "";
				String phone = SharedPreferencesUtil.getInstance().getMobile();

				String result = UPLifeRechargeUtils.getInstance().getRSASign(view.getContext(),name, idCard,phone,item.getLink_url());

				if (!TextUtils.isEmpty(result)) {
					// A null appid is passed as null rather than the string "null".
					jumpHtml(result,(item.getAppid() != null ? (item.getAppid() + "") : null),item.getIsAuthentication());
				}
			}else {
				jumpHtml(item.getLink_url(),item.getAppid(),item.getIsAuthentication());
			}
		}

	}



	/**
	 * 请求网络数据
	 * @param keyWord
	 * @param isgoon
	 */
	private void getOpenSearch(String keyWord,String startPOS,String num,boolean isgoon) {
		// Offline, the view is prompted, nothing is sent, and isGoOn keeps its previous value.
		if (getnewStatus()) {
			isGoOn = isgoon;
			OpenSearchServiceInput mOpenSearchInput = new OpenSearchServiceInput();
			mOpenSearchInput.setTitle(keyWord);
			mOpenSearchInput.setStart(startPOS);
			mOpenSearchInput.setRows(num);
			// Null responses are filtered out before they reach the main-thread observer.
			Subscription subscribe = model.openSearch(mOpenSearchInput).filter(new Func1<SearchServiceResponse, Boolean>() {
				@Override
				public Boolean call(SearchServiceResponse data) {
					return data != null;
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<SearchServiceResponse>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							if (view != null) {
								// Every failure is reported the same way, whatever its type.
								view.NetworkAnomaly();
								view.showOrHideHeader(false);
								view.onRefreshComplete();
								// After an error the pending requests are cleared; the composite
								// stays usable for later requests.
								mSubscriptions.clear();
							}
						}

						@Override
						public void onNext(SearchServiceResponse data) {
							ToonLog.log_d("dev", "onNext");
							if (view != null) {
								if (data != null
										&& data.getDocs() != null
										&& data.getDocs().size() > 0) {
									// Non-empty page: a new search clears the list first, then the
									// page is appended in both cases.
									if (!isGoOn) {//加载不用清空
										roundData.clear();
									}
									roundData.addAll(data.getDocs());//查询
									view.showOrHideHeader(true);
								} else if (data != null
										&& data.getDocs() != null
										&& data.getDocs().size() == 0) {
									// Empty page: a new search shows the emptyData row, while
									// paging keeps the rows and signals that loading is complete.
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
			mSubscriptions.add(subscribe);
		}
	}





	/**
	 * 小区跳转到服务
	 */
	private void jumpHtml(String link,String appId,int isAuthentication) {
		// Opens the link only when the network is up and a VersionTransitionUtils instance is
		// available. The view's context must be an Activity, because it is cast to one.
		if(getnewStatus()) {
			VersionTransitionUtils latestInstance = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
			if (latestInstance != null) {
				latestInstance.jumpHtml((Activity) view.getContext(), link, appId, isAuthentication);
			}
		}
	}


	/**
	 * 网络检查
	 * @return
	 */
	private boolean getnewStatus(){

		// Needs a live view, because it reads the view's context and may show the offline prompt.
		boolean netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
		if(!netisOK){
			view.ShownetStatus();
		}

		return netisOK;
	}


	/**
	 * 销毁Presenter
	 */

	@Override
	public void onDestroyPresenter() {
		// Unsubscribing stops pending replies. Because view becomes null, any late callbacks skip
		// their work, and roundData is emptied in place.
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
		view = null;
		model = null;
		context = null;
		query = null;
		openNet = null;
		emptyData = null;
		if (roundData != null) {
			roundData.clear();
		}
	}

}
