/*
 * Drives the nearby page in stages. refresh checks network, location service and permission;
 * startLocation in a subclass gets a fix and fills latitude, longitude and distanceField;
 * getClassify then loads the city's place types and gives them to the view with setType, and
 * loadData fetches the places of one type. All results land in roundData, the one list the view
 * reads, which is cleared and refilled in place before each redraw. Requests run on the io
 * scheduler and report on the main thread. mSubscriptions holds them all, and onDestroyPresenter
 * clears it and nulls view, which callbacks check before touching it.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.OpenSearchDistanceRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;
import com.syvero.toon.business.homepageround.contract.ANewHomePageRoundContract;
import com.syvero.toon.business.homepageround.models.MCHomePageModel;
import com.syvero.toon.business.homepageround.util.HistoryUtil;
import com.syvero.toon.business.homepageround.view.HomePageSelectCityActivity;
import com.syvero.toon.business.homepageround.widget.Tag;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the nearby ("周边") page: checks network, GPS and permission (a prompt row stands in the list for the
 * first that fails), locates the user, loads the place types of the city and the places of the chosen type nearest
 * first, keeps the history of opened places, and switches the city. Each build gives where a tap goes
 * (an "MC" subclass, see SpecialStartActivitiesUtil).
 */
public abstract class ANewHomePageRoundPresenter implements ANewHomePageRoundContract.Presenter {

    /**
     * Host and path of the place-type request made in getClassify.
     */
    public static final String DOMAIN = "api.smartcity.example";
    public static final String PATH_TYPES = "/user/getAmbitusTypes";
    /**
     * Request codes passed to startActivityForResult. onActivityResult reruns refresh for both
     * settings codes and reads the picked city for REQ_CODE_SELECT_CITY.
     */
    protected static final int REQ_CODE_OPEN_GPS = 10;
    protected static final int REQ_CODE_OPEN_NET = 11;
    protected static final int REQ_CODE_SELECT_CITY = 13;
    /** History rows shown while the history is folded. */
    public static final int FOLDED_HISTORY = 3;
    /**
     * Name of the private preferences file that holds the page's city under "city" and the city
     * last asked about under "tipCity".
     */
    private static final String PREFS = "homepage_round_city";

    protected Context context;
    protected ANewHomePageRoundContract.View view;
    protected ToonLocationUtil toonLocationUtil;
    /**
     * Filled by startLocation in a subclass. Until then distanceField is null, which makes onShow
     * refresh and makes loadData return early.
     */
    protected double latitude;
    protected double longitude;
    protected String distanceField;
    protected String city;
    /**
     * Starts true; onActivityResult and jumpWeb set it back to true.
     */
    protected boolean isJump = true;
    /**
     * The single list the view draws. It is final and changed only in place, so the reference from
     * getRoundData stays valid.
     */
    protected final List<OpenSearchResponse.DocsBean> roundData = new ArrayList<>();
    /**
     * Prompt rows built once in the constructor and reused; refresh puts exactly one of them,
     * alone, in roundData.
     */
    protected final OpenSearchResponse.DocsBean openGps;
    protected final OpenSearchResponse.DocsBean openNet;
    protected final OpenSearchResponse.DocsBean emptyData;
    protected final OpenSearchResponse.DocsBean permissionGPS;
    /**
     * Spacer row with viewType -1 used by setNullHeight; it is recognised by identity, not by
     * equality.
     */
    private final OpenSearchResponse.DocsBean nullHeight = new OpenSearchResponse.DocsBean();
    /**
     * Copy of the places taken by setNullHeight, so they can be put back afterwards.
     */
    private final List<OpenSearchResponse.DocsBean> hiddenRoundData = new ArrayList<>();
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Own model instance, used only by loadData for the place search.
     */
    private final MCHomePageModel model = new MCHomePageModel();
    /**
     * The current place search. A new loadData unsubscribes it first, so a late reply for an old
     * type or page cannot mix into the list.
     */
    private Subscription searchSubscription;
    /**
     * Lets onPermissionDenied show its settings dialog only once for this presenter's life.
     */
    private boolean firstPermissionRequest = true;

    public ANewHomePageRoundPresenter(IBaseView iBaseView) {
        // The view must implement ANewHomePageRoundContract.View; any other IBaseView throws
        // ClassCastException here.
        this.view = (ANewHomePageRoundContract.View) iBaseView;
        this.context = iBaseView.getContext();
        // Prompt rows load their messages through the context, so they are made only after context
        // is set.
        openGps = hint("openGps", R.string.homepage_round_empty_open_gps);
        openNet = hint("openNet", R.string.homepage_round_empty_open_net);
        emptyData = hint("emptyData", R.string.homepage_round_empty_data);
        permissionGPS = hint("permissionGPS", R.string.homepage_round_empty_open_gps_permission);
        nullHeight.setViewType(-1);
        // Restores the city saved by transitionCity or a city pick. It is null on first run, and
        // getClassify then sends an empty string.
        this.city = prefs().getString("city", null);
    }

    /**
     * Builds a prompt row: viewType 1, the given name as a key, and the resource text as the
     * message.
     */
    private OpenSearchResponse.DocsBean hint(String name, int info) {
        OpenSearchResponse.DocsBean bean = new OpenSearchResponse.DocsBean();
        bean.setViewType(1);
        bean.setName(name);
        bean.setInfo(context.getString(info));
        return bean;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the city of the page. */
    protected abstract void setCity2View();

    /** Locates the user; on a fix it sets latitude, longitude and distanceField and calls {@link #getClassify()}. */
    protected abstract void startLocation();

    /** Opens the search of the given type. */
    public abstract void searchViewClick(SearchOfAmbitusResponse searchOfAmbitusResponse);

    @Override
    public List<OpenSearchResponse.DocsBean> getRoundData() {
        return roundData;
    }

    @Override
    public void onShow() {
        // An empty distanceField means no fix yet, so each show retries the checks; once located,
        // showing again keeps the current list.
        if (TextUtils.isEmpty(distanceField)) {
            refresh();
        }
    }

    /**
     * Network, then GPS, then permission: the first that fails puts its prompt in the list; when all pass the user
     * is located.
     */
    @Override
    public void refresh() {
        if (view == null) {
            // a permission answer can arrive after the page is gone (onDestroyPresenter)
            return;
        }
        OpenSearchResponse.DocsBean prompt = null;
        // Checks run in this order and stop at the first failure, so with no network and GPS off
        // only the network prompt shows.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            prompt = openNet;
        } else if (!isOpenGps()) {
            prompt = openGps;
        } else if (!hasGpsPermission()) {
            prompt = permissionGPS;
            // Asks for both location permissions while the permission prompt shows; that prompt
            // stays in the list until a later refresh passes every check.
            view.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The prompt replaces everything in the list and hides the header, and the refresh ends
        // here without locating.
        if (prompt != null) {
            roundData.clear();
            roundData.add(prompt);
            view.showOrHideRoundHeader(false);
            view.updateRoundListView();
            view.onRefreshComplete();
            return;
        }
        // All checks passed, so the city is shown before locating starts.
        setCity2View();
        startLocation();
    }

    protected boolean isOpenGps() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as on; a null LocationManager counts as
        // off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    protected boolean hasGpsPermission() {
        // Only the fine permission is checked, so a grant of coarse location alone still fails
        // this test and keeps the prompt.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Loads the place types of the user's city and hands them to the view with the user's position.
     */
    protected void getClassify() {
        Map<String, String> input = new HashMap<>();
        // A null city is sent as an empty string rather than left out.
        input.put("city", city == null ? "" : city);
        // Request and parsing run on the io scheduler; the observer runs on the main thread, where
        // the view may be touched.
        mSubscriptions.add(ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, PATH_TYPES, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<SearchOfAmbitusResponse>>>() {
                    @Override
                    public Observable<List<SearchOfAmbitusResponse>> call(Pair<MetaBean, Object> pair) {
                        // A missing meta or a non-zero code becomes an error, so onError shows the
                        // network anomaly whatever the cause; for example, code 5 gives
                        // RxError.create(-1, 5).
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(-1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        // pair.second is turned to text and parsed as a JSON array of types; a
                        // null body becomes "[]", which parses to an empty list.
                        List<SearchOfAmbitusResponse> list = new Gson().fromJson(
                                pair.second == null ? "[]" : pair.second.toString(),
                                new TypeToken<List<SearchOfAmbitusResponse>>() { }.getType());
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchOfAmbitusResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page may be gone by the time the reply arrives, because
                        // onDestroyPresenter nulls view.
                        if (view != null) {
                            view.NetworkAnomaly();
                            view.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(List<SearchOfAmbitusResponse> types) {
                        if (view == null) {
                            return;
                        }
                        // The view gets the types before the empty check, so it also receives an
                        // empty list.
                        view.updateTypeListView(types);
                        if (types == null || types.isEmpty()) {
                            // No place types here: the list shows the no-places prompt, as for a type without places.
                            roundData.clear();
                            roundData.add(emptyData);
                            view.showOrHideRoundHeader(false);
                            view.updateRoundListView();
                            view.onRefreshComplete();
                            return;
                        }
                        // The view receives distanceField along with the types; the places
                        // themselves come later from loadData.
                        view.setType(types, distanceField);
                    }
                }));
    }

    /**
     * Loads the places of this type nearest first, 10 from startPos; isGoOn appends them (next page).
     */
    @Override
    public void loadData(SearchOfAmbitusResponse type, String startPos, final boolean isGoOn) {
        // Without a type code or a position there is nothing to search, so only the refresh state
        // is ended.
        if (type == null || TextUtils.isEmpty(type.getTypeCode()) || TextUtils.isEmpty(distanceField)) {
            view.onRefreshComplete();
            return;
        }
        OpenSearchDistanceRequest request = new OpenSearchDistanceRequest();
        request.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        List<String> fq = new ArrayList<>();
        // One filter clause is built from the type; for example, code A1 gives "typeCode=A1".
        fq.add("typeCode=" + type.getTypeCode());
        request.setFq(fq);
        request.setDistanceField(distanceField);
        // A null or empty start means the first page, "0". rows is fixed at 10, so a caller paging
        // on passes 10, 20 and so on.
        request.setStart(TextUtils.isEmpty(startPos) ? "0" : startPos);
        request.setRows("10");
        OpenSearchInput input = new OpenSearchInput();
        // Only data is filled, with the request as JSON text.
        input.setData(new Gson().toJson(request));
        // Drops the reply still pending for an earlier type or page, so only the latest search can
        // change the list.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = model.openSearch(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OpenSearchResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.NetworkAnomaly();
                            view.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(OpenSearchResponse data) {
                        if (view == null) {
                            return;
                        }
                        // A null reply and null docs both count as no places.
                        List<OpenSearchResponse.DocsBean> docs = data == null ? null : data.getDocs();
                        // Three cases. Places found: they replace the list on a first page and are
                        // appended on a next page. None on a next page: the view is told the end
                        // is reached and the list is kept. None on a first page: the list becomes
                        // the single no-places prompt.
                        if (docs != null && !docs.isEmpty()) {
                            if (!isGoOn) {
                                roundData.clear();
                                // updateList runs after the clear and before the add, so the view
                                // sees the empty list first.
                                view.updateList();
                            }
                            roundData.addAll(docs);
                        } else if (isGoOn) {
                            view.LoadCompleted();
                        } else {
                            roundData.clear();
                            view.updateList();
                            roundData.add(emptyData);
                        }
                        // Every reply, even an empty one, shows the header, redraws and ends the
                        // refresh.
                        view.showOrHideRoundHeader(true);
                        view.updateRoundListView();
                        view.onRefreshComplete();
                    }
                });
        // Also kept in mSubscriptions, so onDestroyPresenter cancels it with the rest.
        mSubscriptions.add(searchSubscription);
    }

    /**
     * The opened places, newest first: all of them, or the first {@link #FOLDED_HISTORY} when folded.
     */
    public List<Tag> getHistoryData(boolean expanded) {
        List<Tag> tags = new ArrayList<>();
        for (OpenSearchResponse.DocsBean bean : HistoryUtil.getInstance().getHistory()) {
            // When folded, the loop stops at three tags, so with 5 kept it returns 3; expanded, it
            // returns all 5.
            if (!expanded && tags.size() == FOLDED_HISTORY) {
                break;
            }
            tags.add(new Tag(bean));
        }
        return tags;
    }

    public void delHistory(Tag tag) {
        HistoryUtil.getInstance().delHistory(tag.getDb());
        // The flag passed is whether any history is left after the delete.
        view.updateHistoryListView(!HistoryUtil.getInstance().getHistory().isEmpty());
    }

    public void saveHistoryToFile() {
        HistoryUtil.getInstance().save();
    }

    /**
     * While the whole history shows (list given), the places give way to an empty row; null brings them back.
     */
    public void setNullHeight(List<OpenSearchResponse.DocsBean> list) {
        // The list only serves as a flag; its contents are ignored.
        if (list != null) {
            hiddenRoundData.clear();
            hiddenRoundData.addAll(roundData);
            roundData.clear();
            roundData.add(nullHeight);
        } else if (roundData.size() == 1 && roundData.get(0) == nullHeight) {
            roundData.clear();
            roundData.addAll(hiddenRoundData);
        }
        view.updateRoundListView();
    }

    /**
     * The context must be an Activity; the pick comes back to onActivityResult under
     * REQ_CODE_SELECT_CITY.
     */
    public void jumpToSelectCity() {
        ((Activity) context).startActivityForResult(new Intent(context, HomePageSelectCityActivity.class),
                REQ_CODE_SELECT_CITY);
    }

    /**
     * Remembers the city the user has been asked about, so the switch prompt does not come again for it.
     */
    public void saveCityInfo() {
        // Stored under tipCity, apart from the page's own city, which is kept under city.
        prefs().edit().putString("tipCity", city).apply();
    }

    /**
     * Makes the located city the page's city and reloads its types.
     */
    public void transitionCity() {
        // Saves city under the key the constructor reads, so the next presenter starts with it;
        // the types are then reloaded for that city.
        prefs().edit().putString("city", city).apply();
        view.setCity(city, false);
        getClassify();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result resets isJump, whatever the request code.
        isJump = true;
        if (requestCode == REQ_CODE_OPEN_GPS || requestCode == REQ_CODE_OPEN_NET) {
            // resultCode is ignored, so returning from settings by Back also reruns the checks.
            refresh();
        } else if (requestCode == REQ_CODE_SELECT_CITY && data != null
                && data.getSerializableExtra("city") instanceof SelectCity) {
            city = ((SelectCity) data.getSerializableExtra("city")).getName();
            // Saved under the same key as in transitionCity, then the types reload for the new
            // city, keeping the current position and distanceField.
            prefs().edit().putString("city", city).apply();
            view.setCity(city, false);
            getClassify();
        }
    }

    /**
     * The first refusal asks (once) to allow location in the app's settings.
     */
    public void onPermissionDenied(List<String> permissions) {
        // The permissions list is not read, so any refusal counts.
        if (firstPermissionRequest) {
            firstPermissionRequest = false;
            view.showOpenGpsPermissionDia();
        }
    }

    public void clickOpenGpsDialogSureClick() {
        ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_OPEN_GPS);
    }

    public void clickOpenGpsPremissionDialogSureClick() {
        // Opens this app's own details page through a package: URI. The return comes back under
        // REQ_CODE_OPEN_GPS, so refresh runs again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, REQ_CODE_OPEN_GPS);
    }

    /**
     * The return comes back under REQ_CODE_OPEN_NET, so refresh runs the checks again.
     */
    public void clickOpenNetDialogSureClick() {
        ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQ_CODE_OPEN_NET);
    }

    /**
     * Opens the place's page in the city portal app.
     */
    protected void jumpWeb(Activity activity, DetailInputFrom detailInputFrom) {
        isJump = true;
        // Nothing opens without a place, a POI or a network. isJump is reset before these checks,
        // so it is true even when nothing opens.
        if (detailInputFrom == null || detailInputFrom.getPoi() == null || !NetWorkUtils.isNetworkAvailable(activity)) {
            return;
        }
        // If no app provider is registered, the tap does nothing.
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            OpenAppInfo openAppInfo = new OpenAppInfo(null, null, "", "portal.cityapp.example/transfer/index",
                    "http://portal.cityapp.example/transfer/index", null, "", true, 12);
            openAppInfo.visitType = 1;
            HashMap<String, String> map = new HashMap<>();
            // The portal gets the user id under userid and the POI as JSON text under poi.
            map.put("userid", detailInputFrom.getUserid());
            map.put("poi", new Gson().toJson(detailInputFrom.getPoi()));
            openAppInfo.entity = map;
            openAppInfo.hasExtraParams = true;
            openAppInfo.appId = "128";
            appProvider.openAppDisplay(activity, openAppInfo);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // clear cancels every pending request, including the current search, and leaves the set
        // usable.
        mSubscriptions.clear();
        if (toonLocationUtil != null) {
            toonLocationUtil.stopLocation();
            toonLocationUtil = null;
        }
        // With view null, late callbacks and refresh return without touching the page.
        view = null;
    }
}
