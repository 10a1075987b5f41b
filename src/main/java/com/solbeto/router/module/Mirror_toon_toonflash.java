/*
 * Exposes the /jumplock route through a lock provider: the constructor reflects its
 * jumpLockActivity method and stores it with its argument names and types. invoke hands the route
 * and parameters, plus that instance and table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toonflash implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_toonflash() throws Exception {
        // Constructor failures in the provider propagate, so this mirror cannot be built without
        // it.
        original = com.syvero.toonlib.business.homepageround.provider.HpLockProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/jumplock_METHOD",
                original.getClass().getMethod("jumpLockActivity",android.app.Activity.class));
        mapping.put("/jumplock_AGRS",
                "activity");
        mapping.put("/jumplock_TYPES",
                "android.app.Activity");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
