/*
 * Builds one HomepageProvider and maps three routes onto it: two overloads of jumpApp and one
 * jumpHtml. invoke hands each call to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of HomepageProvider (toon://homeProvider): its three jump routes.
 */
public final class Mirror_toon_homeprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_homeprovider() throws Exception {
        original = com.syvero.toonlib.business.homepageround.provider.HomepageProvider.class.newInstance();
        mapping = new HashMap<>();
        // "/jumpappformap" selects the jumpApp(Activity, Map) overload. It needs its own key
        // because both overloads share the name jumpApp and one table key holds one Method.
        mapping.put("/jumpappformap_METHOD",
                original.getClass().getMethod("jumpApp", android.app.Activity.class, java.util.Map.class));
        // "params" names the Map argument. If the caller passes no "params" entry, ModuleDelegater
        // hands the method all of the call's named arguments instead.
        mapping.put("/jumpappformap_AGRS", "activity,params");
        mapping.put("/jumpapp_METHOD",
                original.getClass().getMethod("jumpApp", android.app.Activity.class, java.lang.Long.class,
                        java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class,
                        java.lang.String.class, int.class));
        // Eight names for eight parameters in order. A missing appType or isAuthentication becomes
        // 0, while a missing appId stays null because Long is not primitive.
        mapping.put("/jumpapp_AGRS", "activity,appId,appTitle,appUrl,appType,androidUrl,iosUrl,isAuthentication");
        mapping.put("/jumphtml_METHOD",
                original.getClass().getMethod("jumpHtml", android.app.Activity.class, java.util.Map.class));
        mapping.put("/jumphtml_AGRS", "activity,params");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
