/*
 * Binds three navigation routes to methods of a custom provider. The constructor resolves each
 * method by reflection and stores it with its argument names and type names under keys built from
 * the route. invoke then forwards the route, the parameters, the instance and the table to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customprovider implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_customprovider() throws Exception {
        original = com.syvero.toonlib.business.homepageround.provider.CustomProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/jumpapp_METHOD",
                original.getClass().getMethod("jumpApp",android.app.Activity.class,java.util.Map.class));
        mapping.put("/jumpapp_AGRS",
                "activity,map");
        mapping.put("/jumpapp_TYPES",
                "android.app.Activity,java.util.Map");
        mapping.put("/jumphtml_METHOD",
                original.getClass().getMethod("jumpHtml",android.app.Activity.class,java.util.Map.class));
        mapping.put("/jumphtml_AGRS",
                "activity,map");
        mapping.put("/jumphtml_TYPES",
                "android.app.Activity,java.util.Map");
        // The same /jumplock key also appears in the toonflash mirror; each mirror holds its own
        // table, so the two never collide.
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
