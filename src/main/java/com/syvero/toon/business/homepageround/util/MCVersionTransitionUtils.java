/*
 * Fills in the version hooks with this app's values: a hybrid app launcher for web pages, two
 * string resources and a fixed API host.
 */
package com.syvero.toon.business.homepageround.util;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;

public class MCVersionTransitionUtils extends VersionTransitionUtils{
    @Override
    public void jumpHtml(Activity activity, String url, String appId, int isAuthentication){
        // When the provider lookup returns null, nothing opens and no error reaches the caller.
        IMCAppProvider provider = MCPublicProviderUtils.getProvider(IMCAppProvider.class);
        if (provider != null) {
            MCOpenAppInfo appInfo = new MCOpenAppInfo();
            appInfo.appId = appId;
            appInfo.url = url;
            appInfo.isAuthentication = isAuthentication;
            provider.openAppDisplay(activity, appInfo);
        }
    };

    @Override
    public String getQ(Context context){
        // Read from resources on each call, so the value follows the current configuration.
        return context.getResources().getString(R.string.mc_q);
    }

    @Override
    public String getCityName(Context context){
        return context.getResources().getString(R.string.city_name);
    }

    @Override
    public String getDoMain(){
        return "api.smartcity.example";
    }
}
