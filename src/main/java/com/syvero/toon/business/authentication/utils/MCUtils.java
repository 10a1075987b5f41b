/*
 * Opens a URL as an in-app display by passing an MCOpenAppInfo to the IMCAppProvider obtained from
 * MCPublicProviderUtils. When no provider is available, the call does nothing.
 */
package com.syvero.toon.business.authentication.utils;

import android.app.Activity;

import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;

public class MCUtils extends Utils {
    @Override
    public void jumpHtml(Activity activity, String toonNo, String url, String appId, int isPersonAuthentication) {
        IMCAppProvider appProvider = MCPublicProviderUtils.getProvider(IMCAppProvider.class);
        if (appProvider != null) {
            // A null appId or toonNo, or an isPersonAuthentication of -1, leaves that field at its
            // default, so only supplied values are copied.
            MCOpenAppInfo openAppInfo = new MCOpenAppInfo();
            if (appId != null) {
                openAppInfo.appId = appId;
            }
            openAppInfo.url = url;
            if (toonNo != null) {
                openAppInfo.toonNo = toonNo;
            }
            if (isPersonAuthentication != -1) {
                openAppInfo.isAuthentication = isPersonAuthentication;
            }
            appProvider.openAppDisplay(activity, openAppInfo);
        }
    }
}
