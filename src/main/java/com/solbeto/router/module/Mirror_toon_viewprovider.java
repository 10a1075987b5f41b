/*
 * Maps "/dialogutils" onto ViewProvider.dialogUtils, whose last parameter is a VPromise. The route
 * is therefore deferred: its value arrives when the provider resolves that promise.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of ViewProvider (toon://viewProvider): the two-button prompt dialog that answers the button tapped.
 */
public final class Mirror_toon_viewprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_viewprovider() throws Exception {
        original = com.syvero.toon.common.base.ViewProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/dialogutils_METHOD",
                original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class,
                        java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class,
                        com.solbeto.router.VPromise.class));
        // "promise" is never read from params, because ModuleDelegater gives every VPromise
        // parameter the call's own promise. A missing isNotCancel becomes false.
        mapping.put("/dialogutils_AGRS", "context,title,message,btnLeftContent,btnRightContent,isNotCancel,promise");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
