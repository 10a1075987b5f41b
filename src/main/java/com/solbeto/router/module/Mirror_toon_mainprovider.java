/*
 * Routes thirteen paths to methods of a main-screen provider. The constructor creates the provider
 * once and resolves each target by reflection into a table with _METHOD, _AGRS and _TYPES entries
 * per route. Several routes point at different overloads of openMainActivity, and the distinct
 * route keys are what select among them, since each overload is resolved up front by its exact
 * parameter types. invoke forwards every call to ModuleDelegater with this instance and table. A
 * missing or changed overload throws from the constructor, so no routes work.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mainprovider implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_mainprovider() throws Exception {
        original = com.syvero.toon.business.main.provider.MainProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openmainactivity_METHOD",
                original.getClass().getMethod("openMainActivity",android.content.Context.class));
        mapping.put("/openmainactivity_AGRS",
                "context");
        mapping.put("/openmainactivity_TYPES",
                "android.content.Context");
        mapping.put("/openmainactivityforuri_METHOD",
                original.getClass().getMethod("openMainActivity",android.content.Context.class,android.net.Uri.class));
        mapping.put("/openmainactivityforuri_AGRS",
                "context,uri");
        mapping.put("/openmainactivityforuri_TYPES",
                "android.content.Context,android.net.Uri");
        mapping.put("/openmainactivityformenu_METHOD",
                original.getClass().getMethod("openMainActivityFromMenu",android.content.Context.class,int.class));
        mapping.put("/openmainactivityformenu_AGRS",
                "context,index");
        mapping.put("/openmainactivityformenu_TYPES",
                "android.content.Context,int");
        mapping.put("/openmainactivityforfeedid_METHOD",
                original.getClass().getMethod("openMainActivity",android.content.Context.class,int.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/openmainactivityforfeedid_AGRS",
                "context,index,feedId,cardType");
        mapping.put("/openmainactivityforfeedid_TYPES",
                "android.content.Context,int,java.lang.String,java.lang.String");
        mapping.put("/openmainactivityiscleartask_METHOD",
                original.getClass().getMethod("openMainActivity",android.content.Context.class,int.class,java.lang.String.class,java.lang.String.class,boolean.class));
        mapping.put("/openmainactivityiscleartask_AGRS",
                "context,index,feedId,cardType,isClearTask");
        mapping.put("/openmainactivityiscleartask_TYPES",
                "android.content.Context,int,java.lang.String,java.lang.String,boolean");
        mapping.put("/openmainactivityforanim_METHOD",
                original.getClass().getMethod("openMainActivityForAnim",android.content.Context.class,android.os.Bundle.class));
        mapping.put("/openmainactivityforanim_AGRS",
                "context,bundle");
        mapping.put("/openmainactivityforanim_TYPES",
                "android.content.Context,android.os.Bundle");
        mapping.put("/openmainactivityforbundle_METHOD",
                original.getClass().getMethod("openMainActivity",android.content.Context.class,android.os.Bundle.class));
        mapping.put("/openmainactivityforbundle_AGRS",
                "context,bundle");
        mapping.put("/openmainactivityforbundle_TYPES",
                "android.content.Context,android.os.Bundle");
        mapping.put("/initdb_METHOD",
                original.getClass().getMethod("initDB"));
        mapping.put("/initdb_AGRS",
                "");
        mapping.put("/initdb_TYPES",
                "");
        mapping.put("/isexistmainactivity_METHOD",
                original.getClass().getMethod("isExistMainActivity"));
        mapping.put("/isexistmainactivity_AGRS",
                "");
        mapping.put("/isexistmainactivity_TYPES",
                "");
        mapping.put("/initcustomservice_METHOD",
                original.getClass().getMethod("initCustomService"));
        mapping.put("/initcustomservice_AGRS",
                "");
        mapping.put("/initcustomservice_TYPES",
                "");
        mapping.put("/switchmainactivityfortab_METHOD",
                original.getClass().getMethod("switchMainActivityForTab",android.content.Context.class,int.class));
        mapping.put("/switchmainactivityfortab_AGRS",
                "context,index");
        mapping.put("/switchmainactivityfortab_TYPES",
                "android.content.Context,int");
        mapping.put("/startloaddataservice_METHOD",
                original.getClass().getMethod("startLoadDataService",android.content.Context.class,java.lang.String.class));
        mapping.put("/startloaddataservice_AGRS",
                "context,executeType");
        mapping.put("/startloaddataservice_TYPES",
                "android.content.Context,java.lang.String");
        mapping.put("/stoploaddataservice_METHOD",
                original.getClass().getMethod("stopLoadDataService",android.content.Context.class));
        mapping.put("/stoploaddataservice_AGRS",
                "context");
        mapping.put("/stoploaddataservice_TYPES",
                "android.content.Context");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
