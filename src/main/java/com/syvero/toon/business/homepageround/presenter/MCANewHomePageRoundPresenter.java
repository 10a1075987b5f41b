/*
 * Presenter for the home-page "round" listing that adds location handling and item navigation on
 * top of ANewHomePageRoundPresenter. startLocation takes a location fix, builds distanceField from
 * it and calls getClassify. If no fix is available, it shows the openGps placeholder instead.
 * Clicks on history or round-list entries are validated, given a history timestamp and cached in
 * HistoryUtil, then wrapped in a DetailInputFrom. Entries whose type code equals XQ open
 * ResidentialAreaFragment; all others go through jumpWeb. The inherited isJump flag gates both
 * click handlers, and this class only ever clears it.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.HomePageMDBean;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.bean.SearchOfAmbitusResponse;
import com.syvero.toon.business.homepageround.util.HistoryUtil;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.view.MCSelectCommunitySearchActivity;
import com.syvero.toon.business.homepageround.view.ResidentialAreaFragment;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

public class MCANewHomePageRoundPresenter extends ANewHomePageRoundPresenter {
    /**
     * Type code that sends a clicked entry to ResidentialAreaFragment instead of jumpWeb.
     */
    private final String XQ = "120300";
    /**
     * Request code used both for the community search activity and for the fragment opened by the
     * provider.
     */
    private final int REQ_CODE_OPEN_NEXT = 12;

    public MCANewHomePageRoundPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void setCity2View() {
    }

    @Override
    protected void startLocation() {
        // Stops and drops any earlier locator so repeated calls do not leave two listeners
        // delivering results.
        if (toonLocationUtil != null) {
            toonLocationUtil.stopLocation();
            toonLocationUtil = null;
        }
        toonLocationUtil = new ToonLocationUtil(context.getApplicationContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int bdLocation) {
                // The callback can arrive after the view has been released, so it returns without
                // touching state.
                if (view == null)
                    return;
                // Only a non-null bean with status 0 counts as a fix; any other status, or a null
                // bean, takes the placeholder branch.
                if (null != gpsBean && bdLocation == 0) {
                    latitude = gpsBean.getLatitude();
                    longitude = gpsBean.getLongitude();
                    // Passes latitude and longitude as strings into the format held in
                    // R.string.distanceField; later requests and the search screen reuse the
                    // result.
                    String distanceFields = view.getContext().getResources().getString(R.string.distanceField);
                    //组装经纬度字段
                    distanceField = String.format(distanceFields, latitude + "", longitude + "");
                    getClassify();
                } else {
                    // Clears the list and leaves only the openGps item, so the user sees the
                    // prompt rather than stale results.
                    roundData.clear();
                    view.updateList();
                    roundData.add(openGps);
                    view.showOrHideRoundHeader(false);
                    view.updateRoundListView();
                    view.onRefreshComplete();
                }
                // Stops updates once a result has been handled, whether it succeeded or failed.
                if (null != toonLocationUtil) {
                    toonLocationUtil.stopLocation();
                }
            }
        }, 5 * 60 * 1000);
    }

    @Override
    public void searchViewClick(SearchOfAmbitusResponse searchOfAmbitusResponse) {
        // A null response or an empty type code opens nothing.
        if (searchOfAmbitusResponse != null) {
            if (TextUtils.isEmpty(searchOfAmbitusResponse.getTypeCode()))
                return;
            Intent intent = new Intent(context, MCSelectCommunitySearchActivity.class);
            intent.putExtra("typeCode", searchOfAmbitusResponse.getTypeCode());
            intent.putExtra("issave", false);
            intent.putExtra("jumpType", 1);
            intent.putExtra("distanceField", distanceField);
            ((Activity) context).startActivityForResult(intent, REQ_CODE_OPEN_NEXT);
        }
    }

    @Override
    public void historyListViewItemClick(OpenSearchResponse.DocsBean docsBean) {
        // Blocks repeated taps while a navigation is under way.
        if (!isJump)
            return;
        if (docsBean == null)
            return;
        //空数据校验
        if (TextUtils.isEmpty(docsBean.getLatitudeLongitude()) || docsBean.getViewType() != 0)
            return;
        // Also skips the "emptyData" placeholder row.
        if (TextUtils.isEmpty(docsBean.getName()) || docsBean.getName().equals("emptyData"))
            return;
        isJump = false;
        String latitudeLongitude = docsBean.getLatitudeLongitude();
        // A limit of -1 keeps trailing empty pieces, so "30.1,120.2" gives latitude "30.1" and
        // longitude "120.2", while "30.1," gives an empty longitude.
        String[] split = latitudeLongitude.split(",", -1);
        String addHistoryTime = VeDate.getStringDate();
        docsBean.setHistoryTime(addHistoryTime);
        DetailInputFrom.POI poi = new DetailInputFrom.POI();
        poi.setUid(docsBean.getUid());
        poi.setType(docsBean.getTypeCode());
        // The distance is truncated to an int, so 153.9 becomes 153.
        poi.setDistance((int) docsBean.getDistance());
        poi.setAddress(docsBean.getAddress());
        poi.setName(docsBean.getName());
        poi.setFlag("1");
        poi.setLatitude(split[0]);
        poi.setLongitude(split[1]);
        //历史记录本地增缓存
        HistoryUtil.getInstance().addHistory(docsBean);
        DetailInputFrom detailInputFrom = new DetailInputFrom(SharedPreferencesUtil.getInstance().getUserId(), poi);
        if (docsBean.getTypeCode().equals(XQ)) {
            ICommonProvider appProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (appProvider == null)
                return;
            isJump = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("communityInfo", detailInputFrom);
            appProvider.openSingleFragment((Activity) context, "", REQ_CODE_OPEN_NEXT, bundle, ResidentialAreaFragment.class);
        } else {
            jumpWeb((Activity) context, detailInputFrom);
        }
    }

    /**
     * Does the same as the history click, and also reports the click to TNLLogger when the entry
     * has an id.
     */
    @Override
    public void NewroundListViewItemClick(int position, OpenSearchResponse.DocsBean docsBean) {
        if (!isJump)
            return;
        if (docsBean == null)
            return;
        //空数据校验
        if (TextUtils.isEmpty(docsBean.getLatitudeLongitude()) || docsBean.getViewType() != 0)
            return;
        if (TextUtils.isEmpty(docsBean.getName()) || docsBean.getName().equals("emptyData"))
            return;
        isJump = false;
        String addHistoryTime = VeDate.getStringDate();
        docsBean.setHistoryTime(addHistoryTime);
        String latitudeLongitude = docsBean.getLatitudeLongitude();
        String[] split = latitudeLongitude.split(",", -1);
        DetailInputFrom.POI poi = new DetailInputFrom.POI();
        poi.setUid(docsBean.getUid());
        poi.setType(docsBean.getTypeCode());
        poi.setDistance((int) docsBean.getDistance());
        poi.setAddress(docsBean.getAddress());
        poi.setName(docsBean.getName());
        poi.setLatitude(split[0]);
        poi.setLongitude(split[1]);
        poi.setFlag("1");
        DetailInputFrom detailInputFrom = new DetailInputFrom(SharedPreferencesUtil.getInstance().getUserId(), poi);
        //上报点击数据
        if (!TextUtils.isEmpty(docsBean.getId())) {
            HomePageMDBean mdBean = new HomePageMDBean();
            mdBean.setDataId(docsBean.getId());
            String mdBeanStr = new Gson().toJson(mdBean);
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "", "1", "", null, mdBeanStr, "4");
        }
        //历史记录本地增缓存
        HistoryUtil.getInstance().addHistory(docsBean);
        if (docsBean.getTypeCode().equals(XQ)) {
            ICommonProvider appProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (appProvider == null)
                return;
            isJump = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("communityInfo", detailInputFrom);
            appProvider.openSingleFragment((Activity) context, "", REQ_CODE_OPEN_NEXT, bundle, ResidentialAreaFragment.class);
        } else {
            jumpWeb((Activity) context, detailInputFrom);
        }
    }
}
