/*
 * Builds one ShareProvider with two routes. "/opensharepanel" calls openSharePanel(Activity,
 * TNBShareContent, ShareBean). "/shareresult" passes a request code, result code and Intent to
 * shareResult(Activity, int, int, Intent).
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of the share module's ShareProvider (toon://shareProvider).
 */
public final class Mirror_toon_shareprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_shareprovider() throws Exception {
        original = com.syvero.toon.third.share.provider.ShareProvider.class.newInstance();
        mapping = new HashMap<>();
        // One panel route for both callers: a post's shareContent, or a screen's shareBean; the other is null.
        mapping.put("/opensharepanel_METHOD",
                original.getClass().getMethod("openSharePanel", android.app.Activity.class,
                        com.syvero.toon.third.share.bean.TNBShareContent.class,
                        com.syvero.toon.business.qrcode.bean.ShareBean.class));
        mapping.put("/opensharepanel_AGRS", "activity,shareContent,shareBean");
        mapping.put("/shareresult_METHOD",
                original.getClass().getMethod("shareResult", android.app.Activity.class, int.class, int.class,
                        android.content.Intent.class));
        // A missing requestCode or resultCode defaults to 0 in ModuleDelegater, and a missing data
        // Intent is passed as null.
        mapping.put("/shareresult_AGRS", "activity,requestCode,resultCode,data");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
