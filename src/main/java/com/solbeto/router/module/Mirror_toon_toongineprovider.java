/*
 * Routes six paths to methods of an engine provider used to open apps and report engine details.
 * The constructor creates one provider and records, per route, the reflected Method, its argument
 * names and its type names. invoke forwards the route and parameters with that instance and table
 * to ModuleDelegater. All resolution happens at construction, so any missing signature stops the
 * whole mirror from being built.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toongineprovider implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_toongineprovider() throws Exception {
        original = com.syvero.toongine.adapter.provider.ToongineProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openappattoongine_METHOD",
                original.getClass().getMethod("openAppAtToongine",android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));
        mapping.put("/openappattoongine_AGRS",
                "activity,info");
        mapping.put("/openappattoongine_TYPES",
                "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo");
        mapping.put("/shareback_METHOD",
                original.getClass().getMethod("openBackAppAtToongine",android.app.Activity.class,java.lang.String.class));
        mapping.put("/shareback_AGRS",
                "activity,params");
        mapping.put("/shareback_TYPES",
                "android.app.Activity,java.lang.String");
        mapping.put("/scanqrcodeback_METHOD",
                original.getClass().getMethod("openScanQRCodeBackAppAtToongine",android.app.Activity.class,java.lang.String.class));
        mapping.put("/scanqrcodeback_AGRS",
                "activity,params");
        mapping.put("/scanqrcodeback_TYPES",
                "android.app.Activity,java.lang.String");
        mapping.put("/gettoonginever_METHOD",
                original.getClass().getMethod("getToongineVer",android.app.Activity.class));
        mapping.put("/gettoonginever_AGRS",
                "activity");
        mapping.put("/gettoonginever_TYPES",
                "android.app.Activity");
        mapping.put("/gettoonginebuild_METHOD",
                original.getClass().getMethod("getToongineBuild",android.app.Activity.class));
        mapping.put("/gettoonginebuild_AGRS",
                "activity");
        mapping.put("/gettoonginebuild_TYPES",
                "android.app.Activity");
        mapping.put("/setopenextraappinfo_METHOD",
                original.getClass().getMethod("setOpenInsideAppInfo",java.util.Map.class));
        mapping.put("/setopenextraappinfo_AGRS",
                "openMap");
        mapping.put("/setopenextraappinfo_TYPES",
                "java.util.Map<java.lang.String,java.lang.Object>");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
