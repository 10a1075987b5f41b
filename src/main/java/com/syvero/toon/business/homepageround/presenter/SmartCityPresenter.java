/*
 * Drives a nearby-places list. Each refresh checks network, then the GPS provider, then location
 * permission, and the first check that fails puts one placeholder item into roundData in place of
 * results. When all three pass, it takes a single location fix, builds a distance field from the
 * coordinates, and asks the model for a page of search results filtered by the current type code.
 * Results are merged into roundData on the main thread, and the view reads that list and is told
 * to redraw. Item clicks open either a residential-area fragment or a hosted web app, guarded by
 * isJump. onDestroyPresenter has to be the last call, because it cancels work and nulls view,
 * model and context.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.util.DiscoveryFileTool;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.HomePageMDBean;
import com.syvero.toon.business.homepageround.bean.OpenSearchDistanceRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;
import com.syvero.toon.business.homepageround.contract.SmartCityContract;
import com.syvero.toon.business.homepageround.models.SmartCityModel;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.view.ResidentialAreaFragment;
import com.syvero.toon.business.homepageround.view.SelectCommunitySearchActivity;
import com.syvero.toon.business.homepageround.widget.Tag;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartCityPresenter implements SmartCityContract.Presenter {
    /**
     * Request codes for startActivityForResult. onActivityResult refreshes from position "0" for
     * the GPS and network codes, and openAppSettings reuses the GPS code, so coming back from app
     * settings also triggers a refresh.
     */
    private final int REQ_CODE_OPEN_GPS = 10;
    private final int REQ_CODE_OPEN_NET = 11;
    private final int REQ_CODE_OPEN_NEXT = 12;
    private Context context;
    private SmartCityContract.View view;
    private SmartCityContract.Model model;
    /**
     * Stays empty until the first successful location fix. refresh uses it to decide whether a
     * failed check may still fall back to loading with the last known position.
     */
    private String distanceField;
    private List<Tag> tagList;
    private List<SearchOfAmbitusResponse> typeData;
    private Subscription subscribeClassify;


    private Map<String, List<OpenSearchResponse.DocsBean>> dataMap;
    private CompositeSubscription mSubscriptions;
    /**
     * Holds exactly one filter entry, "typeCode=<code>", which is rebuilt on every loadData call.
     */
    private List<String> ListTypeCode;
    private String query = "";
    private String hospital_POI_type = "090100|090101|090207|090208|090209";
    private String scenicSpots_POI_type = "110100|110101|110102|110103|110104|110200|110201|110202|110203|110204";
    private String education_POI_type = "141201|141202|141203|141204";
    private String community_POI_type = "120000|120300|120301|120302";
    private String officeBuilding_POI_type = "120201|120203";
    /**
     * Joins the five pipe-separated groups into one string, still separated by "|".
     */
    private String ctgr = hospital_POI_type + "|" + scenicSpots_POI_type + "|" + education_POI_type + "|" + community_POI_type + "|" + officeBuilding_POI_type;
    /**
     * Shared with the view by reference through getRoundData. It holds either search documents or
     * a single placeholder bean with viewType 1.
     */
    private List<OpenSearchResponse.DocsBean> roundData;
    private List<OpenSearchResponse.DocsBean> tempData;
    /**
     * Set by refresh only when permission is missing, and equal to isFirstRun at that moment.
     * onPermissionDenied clears it after showing its dialog, so the dialog appears at most once
     * per such refresh.
     */
    public boolean isFirstRequestPermissions;
    /**
     * The four placeholder beans are built once in the constructor with viewType 1. refresh
     * compares roundData.get(0) against them with equals to tell which check stopped the load.
     */
    private OpenSearchResponse.DocsBean openGps;//open gps
    private OpenSearchResponse.DocsBean openNet;//open net
    private OpenSearchResponse.DocsBean emptyData;//null data
    private OpenSearchResponse.DocsBean permissionGPS;//permission GPS
    /**
     * True until the end of the first refresh. It gates onShow, so only the first show loads data,
     * and it gates the open-GPS dialog.
     */
    public boolean isFirstRun;//is first run
    private String typecode;
    /**
     * Click guard: true means a click may navigate. It is cleared while a navigation is in flight
     * and restored by onActivityResult, by the residential path, or by any failure inside jumpWeb.
     */
    private boolean isJump = false;
    private ToonLocationUtil toonLocationUtil;
    /**
     * Set by loadData and read by the search callback when a page arrives. True appends the page
     * to roundData; false replaces the list.
     */
    private boolean isGoOn;
    /**
     * The view's getContext must be non-null here, because the placeholder texts are loaded from
     * resources. isJump starts true so the first item click is allowed.
     */
    public SmartCityPresenter(SmartCityContract.View view) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.view = view;
        this.isJump = true;
        this.dataMap = new ConcurrentHashMap<>();//开辟数组空间
        this.mSubscriptions = new CompositeSubscription();//订阅管理班
        ListTypeCode = new ArrayList<>();//分类存储
        isFirstRun = true;
        model = new SmartCityModel();//处理逻辑模块
        this.context = view.getContext();
        roundData = new ArrayList<>();//周边数据
        tempData = new ArrayList<>();//临时存储周边数据
        openGps = new OpenSearchResponse.DocsBean();
        openGps.setViewType(1);
        openGps.setName("openGps");
        openGps.setInfo(context.getString(R.string.homepage_round_empty_open_gps));
        openNet = new OpenSearchResponse.DocsBean();
        openNet.setViewType(1);
        openNet.setName("openNet");
        openNet.setInfo(context.getString(R.string.homepage_round_empty_open_net));
        emptyData = new OpenSearchResponse.DocsBean();
        emptyData.setViewType(1);
        emptyData.setName("emptyData");
        emptyData.setInfo(context.getString(R.string.homepage_round_empty_data));
        permissionGPS = new OpenSearchResponse.DocsBean();
        permissionGPS.setViewType(1);
        permissionGPS.setName("permissionGPS");
        permissionGPS.setInfo(context.getString(R.string.homepage_round_empty_open_gps_permission));
    }

    /**
     * Field initializers and instance initializer blocks run before the constructor body, so this
     * bean already has viewType -1 when the constructor starts.
     */
    private OpenSearchResponse.DocsBean nullheight = new OpenSearchResponse.DocsBean();
    {
        nullheight.setViewType(-1);
    }

    @Override
    public void onShow(String typecode, String startPos, boolean isGoOn) {
        this.typecode = typecode;
        if (isFirstRun) {
            init(startPos, isGoOn);
        }
    }

    @Override
    public void init(String startPos, boolean isGoOn) {
        refresh(startPos, isGoOn);
    }

    @Override
    public void refresh(String startPos, boolean isGoOn) {
        boolean isEnd = false;
        roundData.clear();
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            roundData.clear();
            roundData.add(openNet);
            isEnd = true;
        }
        if (!isEnd && !isOpenGps()) {
            roundData.clear();
            roundData.add(openGps);
            isEnd = true;
        }

        if (!isEnd && !hasGpsPermission()) {
            roundData.clear();
            roundData.add(permissionGPS);
            isEnd = true;
            // The permission dialog is offered only if the request comes from the very first
            // refresh; later refreshes just re-request silently.
            if (isFirstRun) {
                isFirstRequestPermissions = true;
            } else {
                isFirstRequestPermissions = false;
            }
            requestPermissions();
        }
        // With no earlier fix, only the placeholder is shown. With an earlier fix stored in
        // distanceField, loading goes ahead with that old position whenever the network is up,
        // even if GPS is now off or permission is missing.
        if (isEnd) {
            if (TextUtils.isEmpty(distanceField)) {
                view.updateTypeListView();
                view.onRefreshComplete();
                // Safe to read index 0 because isEnd is only set right after a placeholder is
                // added. The open-GPS dialog appears only on the first run.
                if (openGps.equals(roundData.get(0))) {
                    if (isFirstRun) {
                        view.showOpenGpsDia();
                    }
                } else if (openNet.equals(roundData.get(0))) {


                } else if (permissionGPS.equals(roundData.get(0))) {

                }
            } else {
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    loadData(startPos, isGoOn);
                } else {
                    view.onRefreshComplete();
                }
            }
        } else {
            // All three checks passed, so the load waits for a location fix before searching.
            startLocation(startPos, isGoOn);
        }
        // Cleared on every path, so later onShow calls do not reload and later GPS failures do not
        // pop the dialog again.
        isFirstRun = false;
    }

    /**
     * 开启定位
     */
    private void startLocation(final String startPos, final boolean isGoOn) {
        if (toonLocationUtil != null) {
            toonLocationUtil.stopLocation();
            toonLocationUtil = null;
        }
        toonLocationUtil = new ToonLocationUtil(context.getApplicationContext(),
                new LocationChangeListener() {
                    @Override
                    public void mapLocation(GpsBean bean, int errorCode) {
                        // view is null only after onDestroyPresenter, so a fix arriving late is
                        // dropped instead of touching the released view.
                        if(isRecycle()){
                            return;
                        }else {
                            if (bean != null && errorCode == 0) {
                                latitude = bean.getLatitude();
                                longitude = bean.getLongitude();
                                String format = view.getContext().getResources().getString(R.string.distanceField);
                                // The resource string is a format with two slots, filled with
                                // latitude then longitude as plain decimal strings. This value is
                                // what loadData sends as the distance field.
                                distanceField = String.format(format, latitude + "", longitude + "");
                                city = bean.getCity();
                                loadData(startPos, isGoOn);
                            } else {
                                // On a failed fix, updateList runs between clear and add, so the
                                // list is first redrawn empty and then shows only the open-GPS
                                // placeholder.
                                roundData.clear();
                                view.updateList();
                                roundData.add(openGps);
                                view.updateTypeListView();
                                view.onRefreshComplete();
                            }
                        }
                        // Stops after the first callback, success or failure, so each
                        // startLocation yields at most one search.
                        if(toonLocationUtil!=null){
                            toonLocationUtil.stopLocation();
                        }
                    }
                }, 2000);
    }

    private boolean isRecycle(){
        return view==null;
    }

    /**
     * Only the GPS provider counts; a device with just network-based location enabled still gets
     * the open-GPS placeholder.
     */
    private boolean isOpenGps() {
        LocationManager locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean hasGpsPermission() {
        return view.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Sends the user to this app's detail settings page. The context must be an Activity for the
     * cast, and the GPS request code makes the return trigger a refresh.
     */
    private void openAppSettings(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + view.getContext().getPackageName());
        intent.setData(uri);
        ((Activity)context).startActivityForResult(intent,REQ_CODE_OPEN_GPS);
    }

    private void requestPermissions() {
        view.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void clickOpenGpsDialogSureClick() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity)context).startActivityForResult(intent,REQ_CODE_OPEN_GPS);
    }

    @Override
    public void clickOpenGpsPremissionDialogSureClick() {
        openAppSettings();
    }

    @Override
    public void clickOpenNetDialogSureClick() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ((Activity) context).startActivityForResult(intent, REQ_CODE_OPEN_NET);
    }

    private double latitude;
    private double longitude;
    private String city;

    @Override
    public void loadData(final String startPos, boolean isGoOn) {
        if (!TextUtils.isEmpty(typecode)) {
            this.isGoOn = isGoOn;
            ListTypeCode.clear();
            ListTypeCode.add("typeCode=" + typecode);
            getOpenSerach(null, ListTypeCode, distanceField, startPos, "10");
        }
    }
    private Subscription subscribesOpenSerach;


    /**
     * endPos is passed as the rows value, not as an end index. With a null or empty key, q is left
     * unset and only the type filter and distance field constrain the search.
     */
    private void getOpenSerach(String key, List<String> fq, String distanceField, String startPos, String endPos) {
        OpenSearchInput osInput = new OpenSearchInput();
        OpenSearchDistanceRequest osr = new OpenSearchDistanceRequest();
        if (!TextUtils.isEmpty(key)) {
            String format = view.getContext().getResources().getString(R.string.q);
            // The key fills all four slots of the query format; the first two copies are wrapped
            // in double quotes.
            String searchKEY = String.format(format, "\"" + key + "\"", "\"" + key + "\"", key, key);
            osr.setQ(searchKEY);
        }
        osr.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        osr.setFq(fq);
        osr.setDistanceField(distanceField);
        // An empty or null start position becomes "0", meaning the first page.
        osr.setStart(TextUtils.isEmpty(startPos)?"0":startPos);
        osr.setRows(endPos);

        JSONObject object = NetWorkUtils.beanToJson(osr);
        osInput.setData(object.toString());

        // Cancelling the previous request keeps a slower, older response from overwriting the list
        // after a newer refresh or page.
        if (subscribesOpenSerach != null) {
            subscribesOpenSerach.unsubscribe();
        }
        subscribesOpenSerach = model.openSearch(osInput)
                .filter(new Func1<OpenSearchResponse, Boolean>() {
                    @Override
                    public Boolean call(OpenSearchResponse data) {
                        // Null responses are dropped here, so onNext never sees one. A response
                        // whose docs list is null reaches onNext but only ends the refresh
                        // indicator.
                        return data != null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OpenSearchResponse>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d("skun", "onCompleted");
                        // The finished subscription stays inside mSubscriptions until
                        // onDestroyPresenter clears the whole set.
                        subscribesOpenSerach.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d("skun", "error--->" + e.toString());
                        view.NetworkAnomaly();
                        view.onRefreshComplete();
                        subscribesOpenSerach.unsubscribe();
                    }

                    @Override
                    public void onNext(OpenSearchResponse data) {
                        ToonLog.log_d("skun", "分类数据返回onNext");
                        // Three outcomes. A non-empty page is appended or replaces the list. An
                        // empty page with isGoOn true tells the view that paging reached the end.
                        // An empty first page shows the emptyData placeholder.
                        if (data != null && data.getDocs() != null && data.getDocs().size() > 0) {
                            if (isGoOn) {
                                roundData.addAll(data.getDocs());
                            } else {
                                roundData.clear();
                                roundData.addAll(data.getDocs());
                                view.updateList();
                            }
                            view.updateTypeListView();
                        } else if (data != null && data.getDocs() != null && data.getDocs().size() == 0) {
                            if (isGoOn) {
                                view.LoadCompleted();
                            } else {
                                roundData.clear();
                                view.updateList();
                                roundData.add(emptyData);
                                view.updateTypeListView();
                            }
                        }
                        view.onRefreshComplete();
                    }
                });
        // Registered with the composite so onDestroyPresenter can cancel a request still in
        // flight.
        mSubscriptions.add(subscribesOpenSerach);
    }

    @Override
    public List<OpenSearchResponse.DocsBean> getRoundData() {
        return roundData;
    }

    @Override
    public void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean item) {
        if (isJump && item != null && !TextUtils.isEmpty(item.getLatitudeLongitude()) && item.getViewType() == 0) {//防止重复点击
            if (!TextUtils.isEmpty(item.getName()) && !item.getName().equals("emptyData")) {
                // Cleared before navigating so a second tap cannot open a second screen.
                isJump = false;
                item.setHistoryTime(VeDate.getStringDate());//搜索历史数据记录在加一次
                // The "lat,lng" string is split on the comma; index 0 is latitude and index 1 is
                // longitude.
                String[] latitudeLongitude = item.getLatitudeLongitude().split(",");
                DetailInputFrom.POI poi = new DetailInputFrom.POI();
                poi.setUid(item.getUid());//POI ID
                poi.setType(item.getTypeCode());//POI类型
                poi.setDistance((int) item.getDistance());//距中心点距离
                poi.setAddress(item.getAddress());//地址
                poi.setName(item.getName());//名字
                poi.setLatitude(latitudeLongitude[0]);//纬度
                poi.setLongitude(latitudeLongitude[1]);//经度
                poi.setFlag("1");

                DetailInputFrom detailInputFrom = new DetailInputFrom(SharedPreferencesUtil.getInstance().getUserId(), poi);

                // Items with an id also submit an operation log record carrying a JSON object with
                // that id.
                if (!TextUtils.isEmpty(item.getId())) {
                    HomePageMDBean hp = new HomePageMDBean();
                    hp.setDataId(item.getId());
                    String s = new Gson().toJson(hp);
                    TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "", "1", "", null, s, "4");
                }
                // Only type code 120300 opens the residential fragment through the common
                // provider. isJump is restored at once on this path, while every other type goes
                // to jumpWeb.
                if (item.getTypeCode().equals("120300")) {//跳住宅区栏目
                    isJump = true;
                    ICommonProvider appProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
                    if (appProvider != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("communityInfo", detailInputFrom);
                        appProvider.openSingleFragment((Activity) context, "", bundle, ResidentialAreaFragment.class);
                    }
                } else {//跳Web
                    jumpWeb((Activity) context, detailInputFrom);
                }
            }
        }

    }

    /**
     * Opens the hosted app with id "128", passing userid and the POI as JSON in its extra
     * parameters. On success isJump stays false until onActivityResult; every failure branch
     * restores it so taps work again.
     */
    private void jumpWeb(Activity activity, DetailInputFrom detailInputFrom) {
        if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            if (detailInputFrom != null && detailInputFrom.getPoi() != null && detailInputFrom.getUserid() != null) {
                IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                if (aapProvider != null) {

                    OpenAppInfo openAppInfo = new OpenAppInfo(null, null, "", "portal.cityapp.example/transfer/index", "http://portal.cityapp.example/transfer/index", null, "", true, 12);
                    openAppInfo.visitType = 1;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("userid", detailInputFrom.getUserid());
                    map.put("poi", new Gson().toJson(detailInputFrom.getPoi()));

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

    @Override
    public void searchViewClick(String typeCode) {

        Intent intent = new Intent(context, SelectCommunitySearchActivity.class);
        intent.putExtra("typeCode", typeCode);
        intent.putExtra("issave", false);
        intent.putExtra("jumpType", 1);//新的接口标示
        ((Activity) context).startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ToonLog.log_d("Home", " onActivityResult " + requestCode);
        this.isJump = true;
        switch (requestCode) {
            case REQ_CODE_OPEN_GPS:
                refresh("0",false);
                break;
            case REQ_CODE_OPEN_NET:
                refresh("0",false);
                break;
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        if(isFirstRequestPermissions) {
            view.showOpenGpsPermissionDia();
            isFirstRequestPermissions = false;
        }
    }

    /**
     * 解除订阅事件
     */
    private void mUnsubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * Reads the bundled asset as text and parses it as a list of documents. It returns null on any
     * exception, such as a missing asset or malformed JSON.
     */
    public static List<OpenSearchResponse.DocsBean> JsonToObject() {
        try {
            InputStream bis = ToonApplication.getInstance().getBaseContext()
                    .getResources().getAssets().open("data_market_info.json");
            final Gson gson = new Gson();
            String s = DiscoveryFileTool.toString(bis);
            final Type typeOfObject = new TypeToken<List<OpenSearchResponse.DocsBean>>() {
            }.getType();
            return gson.fromJson(s, typeOfObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDestroyPresenter() {
        mUnsubscribe();
        if(toonLocationUtil!=null){
            toonLocationUtil.stopLocation();
        }
        view = null;
        model = null;
        context = null;
        toonLocationUtil = null;
        query = null;
        ctgr = null;
        dataMap = null;
        mSubscriptions = null;
        ListTypeCode = null;
    }
}
