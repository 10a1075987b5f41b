/*
 * Maps the /webview route to a method taking a WebView and an int on a provider instance created
 * in the constructor. invoke forwards each call with that instance and the lookup table to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tingyunprovider implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_tingyunprovider() throws Exception {
        original = com.syvero.toonlib.business.homepageround.provider.TingyunProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/webview_METHOD",
                original.getClass().getMethod("webview",android.webkit.WebView.class,int.class));
        mapping.put("/webview_AGRS",
                "view,newProgress");
        mapping.put("/webview_TYPES",
                "android.webkit.WebView,int");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
