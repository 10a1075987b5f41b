/*
 * Groups the view, model and presenter interfaces of the Wi-Fi screen. The presenter scans,
 * connects, disconnects, enables Wi-Fi, logs in and out and fetches a temporary token. It reports
 * outcomes to the view through callbacks such as Wi-Fi off, no access points found, other access
 * points found, or the named network found or connected. The model holds the network work: login
 * and logout through a request client with a listener, and the token request as an Observable.
 */
package com.syvero.bjt.biz.wifibeijing.contract;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import com.syvero.bjt.biz.wifibeijing.bean.TokenInPut;
import com.syvero.bjt.biz.wifibeijing.bean.TokenOutPut;
import com.syvero.bjt.biz.wifibeijing.sdk.WkAccessPoint;
import com.syvero.bjt.sdk.mybeijing.api.IRequestClient;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;

import rx.Observable;

public interface WifiBeijingContract {
    interface View extends IBaseView<Presenter> {
        void onShowWiFiClose();

        void onNotFoundMyBeijing();

        void onFoundMyBeijing();

        void onNotFoundAnyAPs();

        void onFoundOtherAPs(ArrayList<WkAccessPoint> apList);

        void onSearchingWifiList();

        void onConnectOtherWiFi();

        void onConnectMyBeijing();

        void onShowConnectedWiFiInfo(boolean isExistWiFi, WifiInfo connectedWiFiInfo);
    }

    interface Model {
        void login(Context context, String loginName, IRequestClient.RequestListener mRequestListener);
        void logout(Context context, String logoutName, IRequestClient.RequestListener mRequestListener);
        Observable<TokenInPut> getTempToken(TokenOutPut outPut);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Builds a WifiConfiguration from an SSID, a password and a numeric security type.
         */
        WifiConfiguration configWifiInfo(String ssid, String pswd, int type);

        void doSearchAPs();

        void try2connectAP(WkAccessPoint ap);

        void disconnectWifi();

        void enableWiFi();

        int getWiFiState();

        void login();
        void logout();
        boolean isGpsOpen();
        Observable<TokenInPut> getTempToken(TokenOutPut outPut );
        boolean checkEnable();
    }
}
