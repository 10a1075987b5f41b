/*
 * Builds one PayProvider and maps "/openwalletactivitynew" to openWalletActivityNew(Activity,
 * String, String), with arguments named "activity", "feedId" and "title".
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of the wallet's PayProvider (toon://toonPayProvider).
 */
public final class Mirror_toon_toonpayprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_toonpayprovider() throws Exception {
        original = com.syvero.toon.business.toonpay.provider.PayProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openwalletactivitynew_METHOD",
                original.getClass().getMethod("openWalletActivityNew", android.app.Activity.class,
                        java.lang.String.class, java.lang.String.class));
        // Names are looked up exactly as written, so a key spelt "feedID" reaches the method as
        // null.
        mapping.put("/openwalletactivitynew_AGRS", "activity,feedId,title");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
