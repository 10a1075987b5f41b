/*
 * Drives a list of nearby places for one fixed type code. loadData checks the network, the GPS
 * provider and the location permission in that order and shows a placeholder row for the first
 * check that fails; if all pass, it starts a one-shot location fix. A successful fix is formatted
 * into distanceField and passed to refreshList, which sends a type-filtered search whose results
 * replace or extend the shared roundData list shown by the view. Tapping a real result records
 * history, logs an event and opens a detail web app, while tapping the GPS placeholder opens
 * location settings. A broadcast receiver registered in the constructor reloads when GPS turns on,
 * so onDestroyPresenter must be called to unregister it and stop pending work.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.SmartCityAdapter;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.HomePageMDBean;
import com.syvero.toon.business.homepageround.bean.OpenSearchDistanceRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.contract.HospitalListContract;
import com.syvero.toon.business.homepageround.models.MCHomePageModel;
import com.syvero.toon.business.homepageround.util.HistoryUtil;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.view.MCSelectCommunitySearchActivity;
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
import com.syvero.toon.log.TNLLogger;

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

/**
 * roundData is assigned only in the constructor, so every update clears or appends to the same
 * list instance that the view was given, rather than replacing it.
 */
public class HospitalListPresenter implements HospitalListContract.Presenter {
    private Context mContext;
    private HospitalListContract.View mView;
    private CompositeSubscription mSubscriptions;//rx订阅集合
    protected List<OpenSearchResponse.DocsBean> roundData;//列表数据
    private HospitalListContract.Model model;
    private Subscription subscribesOpenSearch;//搜索结果列表订阅
    /**
     * Gates the jump branch of viewItemClick: it is cleared when a detail jump starts and set
     * again by the failure paths in jumpWeb or by setJumpStatus, so a second tap cannot start
     * another jump before then.
     */
    protected boolean isJump = false;//是否是合理跳转
    /**
     * Set by each refreshList call: true appends the next page to roundData, false replaces the
     * list with the first page.
     */
    private boolean isGoOn;//加载更多状态
    /**
     * The placeholder rows all use viewType 1 and are told apart by the name set on each, which
     * viewItemClick checks against the literal "emptyData" and "openGps".
     */
    private OpenSearchResponse.DocsBean emptyData;//没查询到任何数据的时候
    protected OpenSearchResponse.DocsBean openGps;//未开启GPS
    protected OpenSearchResponse.DocsBean permissionGPS;//GPS权限拒绝
    protected OpenSearchResponse.DocsBean openNet;//未连接网络
    /**
     * Stays true until the first loadData call finishes; it decides whether the open-GPS dialog is
     * shown and whether a permission refusal raises a dialog.
     */
    public boolean isFirstRun;//是否第一次进入界面
    private ToonLocationUtil toonLocationUtil;//地理位置工具类实例
    /**
     * Coordinates of the last successful fix; they are only read to build distanceField.
     */
    protected double latitude;//实时的纬度
    protected double longitude;//实时的经度
    /**
     * Request code passed with both settings screens opened below.
     */
    private final int REQ_CODE_OPEN_GPS = 10;
    private final int REQ_CODE_OPEN_NET = 11;
    private final int REQ_CODE_OPEN_NEXT = 12;
    /**
     * Last GPS provider state seen by the receiver, so only an off-to-on change triggers a reload.
     */
    private boolean GPSisOpen = false;
    /**
     * Empty until the first successful fix; loadData uses that emptiness to choose between showing
     * a placeholder and keeping the rows already shown.
     */
    protected String distanceField;
    private GpsStatusReceiver receiver;
    /**
     * Armed by loadData only on the first run, and consumed by onPermissionDenied so the
     * permission dialog appears at most once.
     */
    public boolean isFirstRequestPermissions;//是不是第一次授权
    /**
     * Type code sent as the search filter and handed to the search screen.
     */
    private String hospitalType = "090000";
    /**
     * Rebuilt on every refreshList call and passed as the filter list of the request.
     */
    private List<String> ListTypeCode;

    public HospitalListPresenter(HospitalListContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        isFirstRun = true;
        mSubscriptions = new CompositeSubscription();
        roundData = new ArrayList<>();
        model = new MCHomePageModel();
        isJump = true;
        // The four placeholder rows are built once so the same instances can be re-added to
        // roundData and recognized later by equals in loadData.
        openGps = new OpenSearchResponse.DocsBean();
        openGps.setViewType(1);
        openGps.setName("openGps");
        openGps.setInfo(mContext.getString(R.string.homepage_round_empty_open_gps));
        openNet = new OpenSearchResponse.DocsBean();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setInfo(mContext.getString(R.string.homepage_round_empty_open_net));
        emptyData = new OpenSearchResponse.DocsBean();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setInfo(mContext.getString(R.string.homepage_round_empty_data));
        permissionGPS = new OpenSearchResponse.DocsBean();
        permissionGPS.setViewType(1);
        permissionGPS.setName("permissionGPS");
        permissionGPS.setInfo(mContext.getString(R.string.homepage_round_empty_open_gps_permission));
        GPSisOpen = false;
        receiver = new GpsStatusReceiver();
        // The receiver is registered for provider changes for the whole life of the presenter.
        // onDestroyPresenter unregisters it.
        mContext.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /**
     * gps权限管理
     */
    protected void requestPermissions() {
        // Asks for fine and coarse location together; a refusal comes back through
        // onPermissionDenied.
        mView.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    @Override
    public void onDestroyPresenter() {
        // Nulling the receiver after unregistering keeps a second call from unregistering it
        // again, which Android rejects with an exception.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        // Ends every search subscription added to the composite; a subscription added after this
        // point is unsubscribed at once by CompositeSubscription.
        mSubscriptions.unsubscribe();
        if (toonLocationUtil != null) {
            toonLocationUtil.stopLocation();
            toonLocationUtil = null;
        }
    }

    /**
     * 获取经纬度
     */
    protected void startLocation() {
        // Any earlier locator is stopped first so that only one listener can deliver a fix.
        if (toonLocationUtil != null) {
            toonLocationUtil.stopLocation();
            toonLocationUtil = null;
        }
        toonLocationUtil = new ToonLocationUtil(mContext.getApplicationContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean bean, int errorCode) {
                if (mView != null) {
                    // Success needs both a bean and errorCode 0. For example, latitude 30.5 and
                    // longitude 114.3 are inserted as the strings "30.5" and "114.3" into the
                    // distanceField resource format, and then the first page is fetched from
                    // position "0", replacing the list.
                    if (bean != null && errorCode == 0) {
                        latitude = bean.getLatitude();
                        longitude = bean.getLongitude();
                        String format = mView.getContext().getResources().getString(R.string.distanceField);
                        distanceField = String.format(format, "" + latitude, "" + longitude);
                        refreshList(1, hospitalType, "0", false);
                    } else {
                        // Any failed fix shows the open-GPS placeholder alone and ends the refresh
                        // spinner.
                        mView.dismissLoadingDialog();
                        roundData.clear();
                        roundData.add(openGps);
                        mView.updateRoundListView(roundData);
                        mView.onRefreshComplete();
                    }
                    // The locator is stopped after its first callback, making each startLocation a
                    // single fix.
                    if (toonLocationUtil != null) {
                        toonLocationUtil.stopLocation();
                    }
                }
            }
        }, 0);
    }

    /**
     * 获取数据
     */
    private void getOpenSearch(String key, List<String> fq, String distanceField, String startPos, String endPos) {
        OpenSearchInput osInput = new OpenSearchInput();
        OpenSearchDistanceRequest osr = new OpenSearchDistanceRequest();
        // refreshList passes a null key, so its requests carry no query text, only the filter and
        // distance field.
        if (!TextUtils.isEmpty(key)) {
            String format = mView.getContext().getResources().getString(R.string.q);
            // The query resource takes the key four times: quoted in the first two slots and raw
            // in the last two.
            String searchKEY = String.format(format, "\"" + key + "\"", "\"" + key + "\"", key, key);
            osr.setQ(searchKEY);
        }
        osr.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        osr.setFq(fq);
        osr.setDistanceField(distanceField);
        osr.setStart(startPos);
        // The endPos value is stored as the row count; refreshList always passes "10".
        osr.setRows(endPos);
        JSONObject object = NetWorkUtils.beanToJson(osr);
        // The request bean is sent as a JSON string in the data field of the input.
        osInput.setData(!(object instanceof JSONObject) ? object.toString()
                : NBSJSONObjectInstrumentation.toString((JSONObject) object));
        // A search still in flight is dropped so its late response cannot overwrite the newer one.
        if (subscribesOpenSearch != null) {
            subscribesOpenSearch.unsubscribe();
        }
        // Null responses are filtered out, so onNext only sees non-null data; the network call
        // runs on the io scheduler and the callbacks run on the main thread.
        subscribesOpenSearch = model.openSearch(osInput).filter(new Func1<OpenSearchResponse, Boolean>() {
            @Override
            public Boolean call(OpenSearchResponse data) {
                return data != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OpenSearchResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                        subscribesOpenSearch.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxError rxError = (RxError) e;
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The error code is mapped to a user-facing message for the toast.
                            mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            mView.onRefreshComplete();
                        }
                        subscribesOpenSearch.unsubscribe();
                    }

                    @Override
                    public void onNext(OpenSearchResponse data) {
                        // A page with docs is appended when loading more, or replaces the list
                        // otherwise. An empty first page shows the emptyData placeholder, and an
                        // empty later page only shows a "no more data" toast. A response whose
                        // docs are null changes nothing except ending the refresh.
                        if (data != null && data.getDocs() != null && data.getDocs().size() > 0) {
                            if (isGoOn) {
                                roundData.addAll(data.getDocs());
                            } else {
                                roundData.clear();
                                roundData.addAll(data.getDocs());
                                // The list view is switched in only when a first page arrives, not
                                // on later pages.
                                mView.showDataList(roundData);
                            }
                            mView.updateRoundListView(roundData);
                        } else if (data != null && data.getDocs() != null && data.getDocs().size() == 0) {
                            if (!isGoOn) {
                                roundData.clear();
                                roundData.add(emptyData);
                                mView.updateRoundListView(roundData);
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.no_more_data));
                            }
                        }
                        mView.onRefreshComplete();
                    }
                });
        mSubscriptions.add(subscribesOpenSearch);
    }

    /**
     * 跳转到详情网页
     */
    protected void jumpWeb(Activity activity, DetailInputFrom inputFrom) {
        // Checks run in order: network, then input with POI and user id, then an app provider.
        // Every failure sets isJump back so taps work again, while the success path leaves it
        // false until setJumpStatus is called.
        if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            if (inputFrom != null && inputFrom.getPoi() != null && inputFrom.getUserid() != null) {
                IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (aapProvider != null) {
                    OpenAppInfo openAppInfo = new OpenAppInfo(null, null, "", "portal.example/transfer/index", "http://portal.example/transfer/index", null, "", true, 12);
                    openAppInfo.visitType = 1;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userid", inputFrom.getUserid());
                    Gson gson = new Gson();
                    DetailInputFrom.POI poi = inputFrom.getPoi();
                    // The POI is serialized to JSON and sent next to the user id as extra
                    // parameters of the opened app.
                    map.put("poi", NBSGsonInstrumentation.toJson(gson, poi));
                    openAppInfo.entity = map;
                    openAppInfo.hasExtraParams = true;
                    openAppInfo.appId = "128";
                    aapProvider.openAppDisplay(activity, openAppInfo);
                } else {
                    isJump = true;
                }
            } else {
                ToonLog.log_d("HomePageRoundPresenter", "DetialInputFrom is null ");
                isJump = true;
            }
        } else {
            isJump = true;
            ToastUtil.showTextViewPromptShort(AppContextUtils.getAppContext(), activity.getString(R.string.net_error));
        }
    }

    /**
     * 权限拒绝，只在首次请求时提示
     */
    @Override
    public void onPermissionDenied(List<String> permissions) {
        // Only a refusal during the first loadData shows the dialog, and the flag is cleared so it
        // is not shown again.
        if (isFirstRequestPermissions) {
            mView.showOpenGpsPermissionDia();
            isFirstRequestPermissions = false;
        }
    }

    @Override
    public void clickOpenGpsDialogSureClick() {
        // Opens the system location settings; the view's context must be an Activity for the cast
        // below.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) mView.getContext()).startActivityForResult(intent, REQ_CODE_OPEN_GPS);
    }

    @Override
    public void clickOpenGpsPermissionDialogSureClick() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the app-details settings screen at this package so the user can grant the
        // location permission there.
        intent.setData(Uri.parse("package:" + mView.getContext().getPackageName()));
        ((Activity) mContext).startActivityForResult(intent, REQ_CODE_OPEN_GPS);
    }

    @Override
    public void setJumpStatus() {
        isJump = true;
    }

    @Override
    public void viewItemClick(int position, SmartCityAdapter mSmartCityAdapter) {
        // A detail jump needs isJump set and a real row (viewType 0) with coordinates and a name
        // that is not the emptyData placeholder.
        OpenSearchResponse.DocsBean item = mSmartCityAdapter.getItem(position);
        if (isJump && item != null && !TextUtils.isEmpty(item.getLatitudeLongitude()) &&
                item.getViewType() == 0 && !TextUtils.isEmpty(item.getName()) && !item.getName().equals("emptyData")) {
            isJump = false;
            //判断跳转逻辑
            item.setHistoryTime(VeDate.getStringDate());
            // The coordinate string is expected as "latitude,longitude", and its first two
            // comma-separated parts are used in that order.
            String[] split = item.getLatitudeLongitude().split(",");
            DetailInputFrom.POI poi = new DetailInputFrom.POI();
            poi.setUid(item.getUid());
            poi.setType(item.getTypeCode());
            // Distance is truncated to an int, so 152.8 becomes 152.
            poi.setDistance((int) item.getDistance());
            poi.setAddress(item.getAddress());
            poi.setName(item.getName());
            poi.setLatitude(split[0]);
            poi.setLongitude(split[1]);
            poi.setFlag("1");
            DetailInputFrom inputFrom = new DetailInputFrom(SharedPreferencesUtil.getInstance().getUserId(), poi);
            // The usage event is logged only for items that carry an id.
            if (!TextUtils.isEmpty(item.getId())) {
                HomePageMDBean mdBean = new HomePageMDBean();
                mdBean.setDataId(item.getId());
                Gson gson = new Gson();
                String inputParam = NBSGsonInstrumentation.toJson(gson, mdBean);
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "", "1", "", null, inputParam, "4");
            }
            // The item, now stamped with the current time, goes into history before the jump.
            HistoryUtil.getInstance().addHistory(item);
            jumpWeb((Activity) mContext, inputFrom);
        } else if (item != null && item.getViewType() == 1 && !TextUtils.isEmpty(item.getName()) && item.getName().equals("openGps")) {
            // Tapping the open-GPS placeholder goes straight to location settings.
            clickOpenGpsDialogSureClick();
        }
    }

    @Override
    public void openNewHomePageRoundSearchActivity(Activity activity, int type) {
        //跳入搜索页
        Intent intent = new Intent(activity, MCSelectCommunitySearchActivity.class);
        intent.putExtra("typeCode", hospitalType);
        intent.putExtra("smartType", 3);
        intent.putExtra("jumpType", 1);
        // distanceField may still be null here if no fix has succeeded yet.
        intent.putExtra("distanceField", distanceField);
        activity.startActivity(intent);
    }


    @Override
    public void loadData() {
        // Snapshot of the rows on screen, restored below when a check fails after an earlier
        // successful fix.
        List<OpenSearchResponse.DocsBean> shownData = new ArrayList<>(roundData);
        roundData.clear();
        boolean isFail = false;
        // The checks run network first, then GPS, then permission; once isFail is set, the later
        // checks are skipped, so only the first failure's placeholder is shown.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {//判断网络
            roundData.clear();
            roundData.add(openNet);
            isFail = true;
        }
        if (!isFail && !isOpenGps()) {//判断位置信息
            roundData.clear();
            roundData.add(openGps);
            isFail = true;
        }
        if (!isFail && !hasGpsPermission()) {//判断地理位置权限
            roundData.clear();
            roundData.add(permissionGPS);
            isFail = true;
            // The first-request flag is armed only on the first run, so later refusals do not
            // raise the permission dialog.
            if (isFirstRun) {
                isFirstRequestPermissions = true;
            } else {
                isFirstRequestPermissions = false;
            }
            //只在首次进入时处理权限拒绝
            requestPermissions();
        }
        if (isFail) {
            // A placeholder is shown only if no fix has ever succeeded. For example, turning GPS
            // off after results have loaded keeps the old results on screen instead of showing the
            // open-GPS row.
            if (TextUtils.isEmpty(distanceField)) {
                mView.updateRoundListView(roundData);
                if (openGps.equals(roundData.get(0))) {
                    if (isFirstRun) {
                        // The open-GPS dialog appears only on the first entry; later failures show
                        // just the placeholder row.
                        mView.showOpenGpsDia();//提示开启gps
                    }
                } else if (openNet.equals(roundData.get(0))) {

                } else if (permissionGPS.equals(roundData.get(0))) {

                }
            } else {
                roundData.clear();
                roundData.addAll(shownData);
            }
            mView.onRefreshComplete();
        } else {
            //开启定位
            mView.showLoadingDialog(true);
            // When all checks pass, the spinner stays up until the fix callback either loads a
            // page or shows the GPS placeholder.
            startLocation();
        }
        // Cleared on every path, so only the first loadData call counts as the first run.
        isFirstRun = false;
    }

    @Override
    public void refreshList(int smartType, String typeCode, String startPos, boolean isGoOn) {
        ListTypeCode = new ArrayList<>();
        this.isGoOn = isGoOn;
        // An empty type code sends no request and only dismisses the loading dialog.
        if (TextUtils.isEmpty(typeCode)) {
            mView.dismissLoadingDialog();
        } else {
            ListTypeCode.clear();
            // With the default code the filter becomes the single entry "typeCode=090000", and
            // each request asks for 10 rows starting at startPos.
            ListTypeCode.add("typeCode=" + typeCode);
            getOpenSearch(null, ListTypeCode, distanceField, startPos, "10");
        }
    }

    /**
     * 是否开启GPS
     */
    protected boolean isOpenGps() {
        // Only the GPS provider is checked; a network-based provider being on does not count as
        // open.
        LocationManager locationManager = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果开启则返回true，反之则返回false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * app是否拥有GPS权限
     */
    protected boolean hasGpsPermission() {
        // The view checks both location permissions in one call.
        return mView.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * Reacts to provider changes only when GPS goes from off to on. It reloads when the list is
     * empty or its first row is a non-null placeholder (viewType other than 0), so a list that
     * already shows results is left alone; for example, with the open-GPS row shown, enabling GPS
     * calls loadData.
     */
    private class GpsStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsState = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsState) {
                if (!GPSisOpen) {
                    GPSisOpen = true;
                    if (roundData != null && roundData.size() > 0) {
                        if (roundData.get(0) == null ||
                                roundData.get(0).getViewType() == 0) {
                        } else {
                            loadData();
                        }
                    } else {
                        loadData();
                    }
                }
            } else {
                // Resetting on disable lets the next enable trigger a reload again.
                GPSisOpen = false;
            }
        }
    }

}
