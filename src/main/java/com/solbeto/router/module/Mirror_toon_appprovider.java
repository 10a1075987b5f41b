/*
 * Builds one AppProvider by reflection and maps the lower-case route "/openappdisplay" to its
 * openAppDisplay(Activity, OpenAppInfo) method. invoke passes every call to ModuleDelegater with
 * this table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of the app module's AppProvider (toon://appProvider): opens an app (H5 or native) by its open info.
 */
public final class Mirror_toon_appprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_appprovider() throws Exception {
        // Class.newInstance needs an accessible no-arg constructor; if it fails, the mirror is not
        // built and the route is rejected.
        original = com.syvero.toon.hybrid.apps.provider.AppProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openappdisplay_METHOD",
                original.getClass().getMethod("openAppDisplay", android.app.Activity.class,
                        com.syvero.toon.common.utils.scould.bean.OpenAppInfo.class));
        // The names follow the parameter order: param "activity" fills the Activity and "info"
        // fills the OpenAppInfo.
        mapping.put("/openappdisplay_AGRS", "activity,info");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
