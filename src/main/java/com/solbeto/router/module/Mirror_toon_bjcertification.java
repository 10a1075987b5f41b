/*
 * Exposes one method of a certification provider to the router. The constructor creates the
 * provider reflectively and files the reflected getCode method, its argument names and its type
 * names under the route /bjh5certification. invoke passes the route, the parameters, that instance
 * and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjcertification implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_bjcertification() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor; any failure there
        // propagates out of this constructor.
        original = com.syvero.toon.hybrid.provider.H5Provider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/bjh5certification_METHOD",
                original.getClass().getMethod("getCode",android.app.Activity.class,int.class,java.lang.String.class));
        mapping.put("/bjh5certification_AGRS",
                "activity,appId,flagId");
        mapping.put("/bjh5certification_TYPES",
                "android.app.Activity,int,java.lang.String");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
