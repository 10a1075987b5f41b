/*
 * Routes five paths to methods of an authentication provider. The constructor builds one provider
 * instance and a table with three entries per route: the reflected Method under _METHOD,
 * comma-separated argument names under _AGRS and type names under _TYPES. invoke forwards every
 * call, with that shared instance and table, to ModuleDelegater. Because every lookup runs in the
 * constructor, a signature mismatch fails construction rather than a later call.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjrealname implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_bjrealname() throws Exception {
        original = com.syvero.toonauth.authentication.provider.AuthenticationProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/bjrealnamegrade_METHOD",
                original.getClass().getMethod("openAuthenticationLevelPage",android.app.Activity.class));
        mapping.put("/bjrealnamegrade_AGRS",
                "activity");
        mapping.put("/bjrealnamegrade_TYPES",
                "android.app.Activity");
        mapping.put("/bjrealnametakephoto_METHOD",
                original.getClass().getMethod("openBJCameraActivity",android.app.Activity.class,java.lang.String.class,int.class,int.class));
        // The names are listed in the same order as the parameter types in the reflected signature
        // and the _TYPES string.
        mapping.put("/bjrealnametakephoto_AGRS",
                "activity,flagId,aspectX,aspectY");
        mapping.put("/bjrealnametakephoto_TYPES",
                "android.app.Activity,java.lang.String,int,int");
        mapping.put("/selectimage_METHOD",
                original.getClass().getMethod("openCheckPhoto",android.app.Activity.class,java.lang.String.class,int.class,int.class,java.lang.String.class));
        mapping.put("/selectimage_AGRS",
                "activity,flagId,aspectX,aspectY,filterMimeType");
        mapping.put("/selectimage_TYPES",
                "android.app.Activity,java.lang.String,int,int,java.lang.String");
        mapping.put("/authencertificatedvc_METHOD",
                original.getClass().getMethod("authenCertificatedVC",android.app.Activity.class));
        mapping.put("/authencertificatedvc_AGRS",
                "activity");
        mapping.put("/authencertificatedvc_TYPES",
                "android.app.Activity");
        mapping.put("/getpersontoken_METHOD",
                original.getClass().getMethod("getPersonToken"));
        // A zero-argument method is recorded with empty strings for both its names and its types.
        mapping.put("/getpersontoken_AGRS",
                "");
        mapping.put("/getpersontoken_TYPES",
                "");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
