/*
 * Exposes one payment method to the router: the constructor creates a payment provider and stores
 * the reflected lifepaybank method with its argument names and types under /lifepaybank. invoke
 * passes the route, the parameters, that instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mcpaybank implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_mcpaybank() throws Exception {
        original = com.syvero.toonlib.business.homepageround.provider.PaymentProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/lifepaybank_METHOD",
                original.getClass().getMethod("lifepaybank",android.app.Activity.class,java.lang.String.class));
        mapping.put("/lifepaybank_AGRS",
                "activity,mainServiceURL");
        mapping.put("/lifepaybank_TYPES",
                "android.app.Activity,java.lang.String");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
