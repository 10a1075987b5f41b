/*
 * Drives a service search list. refresh either reduces the shared roundData list to one "open
 * network" placeholder or starts an RxJava search through the model, whose response is merged into
 * roundData on the main thread before the view is told to redraw. The view reads that same list
 * through getRoundData, so roundData is the state the presenter and view share. Item clicks pick a
 * destination by app type, link prefix or title, and web pages go through jumpHtml, which, like
 * the search, first checks the network and tells the view when it is down. onDestroyPresenter must
 * be the last call because it cancels pending requests and drops the view, model and context.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse.DocsBean;
import com.syvero.toonlib.business.homepageround.contract.ServeSearchContract;
import com.syvero.toonlib.business.homepageround.models.ServeSearchModel;
import com.syvero.toonlib.business.homepageround.util.UPLifeRechargeUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServeSearchPresenter implements ServeSearchContract.Presenter {

    private ServeSearchContract.View view;
    private ServeSearchContract.Model model;
    private Context context;
    private CompositeSubscription mSubscriptions;
    private String query = "";
    /**
     * Final and handed out by reference, so it is only ever cleared and refilled, never replaced;
     * that keeps the list obtained from getRoundData the one being filled.
     */
    private final List<DocsBean> roundData;
    /**
     * Placeholder rows with view type 1 whose address carries the message text: openNet is shown
     * when offline, and emptyData when a fresh search returns no rows.
     */
    private DocsBean openNet;
    private DocsBean emptyData;

    private TNPUserNewAuditStatus TNPuserStatus;
    /**
     * Append flag of the latest getOpenSearch call; onNext reads it when the response arrives, not
     * when the request was made.
     */
    private boolean isGoOn;

    public ServeSearchPresenter(ServeSearchContract.View view) {
        this.view = view;
        model = new ServeSearchModel();
        mSubscriptions = new CompositeSubscription();
        context = view.getContext();
        roundData = new ArrayList<>();

        openNet = new DocsBean();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setAddress(context.getString(R.string.homepage_round_empty_open_net));

        emptyData = new DocsBean();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setAddress(context.getString(R.string.homepage_round_empty_no_data));
    }

    @Override
    public void init(Intent intent) {
        // The cast throws ClassCastException if the "ApproveBean" extra holds another type, and
        // the field stays null if the extra is absent.
        TNPuserStatus = (TNPUserNewAuditStatus) intent.getSerializableExtra("ApproveBean");
    }

    @Override
    public List<DocsBean> getRoundData() {
        return roundData;
    }

    /*
     * 无网络时显示打开网络提示，否则按关键字搜索服务
     * */
    @Override
    public void refresh(String keyWord, String startPos, String num, boolean isgoon) {
        query = keyWord;
        // Offline path: the list becomes the single openNet row with the header hidden, and no
        // request is made.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            roundData.clear();
            roundData.add(openNet);
            view.showOrHideHeader(false);
            view.onRefreshComplete();
            view.updateRoundListView();
        } else {
            getOpenSearch(keyWord, startPos, num, isgoon);
        }
    }

    @Override
    public void roundListViewItemClick(int position, DocsBean item) {
        if (item != null) {
            // Type 1 items are opened as an app, or offered for download, instead of as a page.
            if (item.getAppType() == 1) {
                VersionTransitionUtils.openAppOrDownload(context, item.getTitle(), item.getAndroidUrl(), item.getLink_url());
            } else if (item.getLink_url() != null && item.getLink_url().startsWith("SDK001:")) {
                // Strips the prefix and hands the rest to the beacon browser route; for example
                // "SDK001:abc" opens with url "abc".
                String url = item.getLink_url().substring("SDK001:".length(), item.getLink_url().length());
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", map).call();
            } else if (TextUtils.equals(item.getTitle(), "生活缴费")) {
                String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
                String url = UPLifeRechargeUtils.getInstance().getRSASign(view.getContext(), "", "", phoneNum, item.getLink_url());
                if (!TextUtils.isEmpty(url)) {
                    jumpHtml(url, item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication(), item.getTitle());
                }
            } else if (!TextUtils.isEmpty(item.getLink_url())) {
                jumpHtml(item.getLink_url(), item.getAppId(), item.getIsAuthentication(), item.getTitle());
            }
        }
    }

    /*
     * 按关键字搜索服务
     * */
    private void getOpenSearch(String keyWord, String startPOS, String num, boolean isgoon) {

        // An offline request stops here after getnewStatus has told the view.
        if (getnewStatus()) {
            isGoOn = isgoon;
            OpenSearchServiceInput mOpenSearchInput = new OpenSearchServiceInput();
            mOpenSearchInput.setTitle(keyWord);
            mOpenSearchInput.setStart(startPOS);
            mOpenSearchInput.setRows(num);

            Subscription subscribe = model.openSearch(mOpenSearchInput)
                    .filter(new Func1<SearchServiceResponse, Boolean>() {
                        @Override
                        public Boolean call(SearchServiceResponse data) {
                            return data != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SearchServiceResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.NetworkAnomaly();
                                view.showOrHideHeader(false);
                                view.onRefreshComplete();
                                // After an error the pending requests are cleared; the
                                // composite stays usable for later requests.
                                mSubscriptions.clear();
                            }
                        }

                        @Override
                        public void onNext(SearchServiceResponse data) {
                            ToonLog.log_d("skun", "onNext");
                            if (view != null) {
                                // A non-empty page is appended when isGoOn is set and otherwise
                                // replaces the list; for example 10 rows followed by a next page
                                // of 5 gives 15.
                                if (data != null && data.getDocs() != null && data.getDocs().size() > 0) {
                                    if (isGoOn) {
                                        roundData.addAll(data.getDocs());
                                    } else {
                                        roundData.clear();
                                        roundData.addAll(data.getDocs());
                                    }
                                    view.showOrHideHeader(true);
                                } else if (data != null && data.getDocs() != null && data.getDocs().size() == 0) {
                                    if (!isGoOn) {
                                        roundData.clear();
                                        roundData.add(emptyData);
                                        view.showOrHideHeader(false);
                                    } else {
                                        view.showOrHideHeader(true);
                                        view.LoadCompleted();
                                    }
                                }
                                // Runs for every delivered response, including one whose docs are
                                // null, in which case the list is left as it was.
                                view.updateRoundListView();
                                view.onRefreshComplete();
                            }
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    private void jumpHtml(String url, String appId, int isAuthentication, String title) {
        if (getnewStatus()) {
            // The lookup only acts as a gate, and nothing opens if it returns null; the view's
            // context is then cast to Activity, so the view must be hosted by an Activity.
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if (mUtils != null) {
                VersionTransitionUtils.jumpHtml((Activity) view.getContext(), url, appId, isAuthentication, title);
            }
        }
    }

    /**
     * Returns whether the network is up and, when it is not, asks the view to show its network
     * notice; it uses the view, so it cannot run after onDestroyPresenter.
     */
    private boolean getnewStatus() {
        boolean netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            // Unlike clear in onError, unsubscribe leaves the composite unable to run new
            // subscriptions, so it is dropped and the presenter must not be reused.
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        view = null;
        model = null;
        context = null;
        query = null;
        openNet = null;
        emptyData = null;
        // roundData is final, so it is emptied rather than set to null.
        if (roundData != null) {
            roundData.clear();
        }
    }
}
