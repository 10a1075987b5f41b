/*
 * Adapts the shared login helper to this app: opening login goes to the main screen with a page
 * index, and opening the agreement adds the user protocol page, shown through an app provider.
 */
package com.syvero.user.login.mutual;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvero.toon.citycore.provider.OpenAuthAppInfo;
import com.syvero.toonlib.business.homepageround.util.PublicProviderUtils;
import com.syvero.toonlib.hybrid.contract.IBJAppProvider;
import com.syvero.user.common.router.ToonModuleRouter;
import com.syvero.user.login.configs.BJLoginConfigs;

public class BJOpenLoginAssist extends OpenLoginAssist {

    @Override
    public void openLogin(Context context) {
        Bundle bundle = new Bundle();
        // The main activity is opened with this bundle, which requests page index 2.
        bundle.putInt("indexPage", 2);
        new ToonModuleRouter().openMainActivityForAnim(context, bundle, true);
    }

    @Override
    public void openAgreement(Activity activity) {
        // Runs the parent's behaviour first, then opens the protocol page only when an
        // IBJAppProvider is registered; without one, nothing more happens.
        super.openAgreement(activity);
        String gAgreementUrl = BJLoginConfigs.URL_USER_PROTOCOL;
        IBJAppProvider appProvider = PublicProviderUtils.getProvider(IBJAppProvider.class);
        if (null != appProvider) {
            OpenAuthAppInfo appInfo = new OpenAuthAppInfo();
            appInfo.url = gAgreementUrl;
            appProvider.openAppDisplay(activity, appInfo);
        }
    }
}
