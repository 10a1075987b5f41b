/*
 * Maps a single route, /openauthenticationlevelpage, to a four-argument method on a newly created
 * provider instance. invoke forwards the route and parameters, together with that instance and the
 * lookup table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_ccb implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_ccb() throws Exception {
        // The provider is created once per mirror, so every routed call reuses this instance.
        original = com.syvero.toon.provider.CcbProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openauthenticationlevelpage_METHOD",
                original.getClass().getMethod("openAuthenticationLevelPage",android.content.Context.class,java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/openauthenticationlevelpage_AGRS",
                "context,bPublicUrl,productId,sceneId");
        mapping.put("/openauthenticationlevelpage_TYPES",
                "android.content.Context,java.lang.String,java.lang.String,java.lang.String");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
