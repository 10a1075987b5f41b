/*
 * Routes four card-related paths to methods of a card-list provider instance created in the
 * constructor. Each route stores a reflected Method, its argument names and its type names under
 * three keys that share the route prefix. invoke forwards the route and parameters to
 * ModuleDelegater with this instance and table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_ecard implements IMirror{
    
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_ecard() throws Exception {
        original = com.syvero.bjt.biz.virtualcard.provider.CardListProvider.class.newInstance();
        mapping = new HashMap<>();
        // A route key need not match its method name: /oauthcallback resolves to
        // openCardListActivity, so dispatch depends only on the key.
        mapping.put("/oauthcallback_METHOD",
                original.getClass().getMethod("openCardListActivity",android.app.Activity.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/oauthcallback_AGRS",
                "activity,token,showMask");
        mapping.put("/oauthcallback_TYPES",
                "android.app.Activity,java.lang.String,java.lang.String");
        mapping.put("/addcard_METHOD",
                original.getClass().getMethod("addCardCallBack",android.app.Activity.class,java.lang.String.class));
        mapping.put("/addcard_AGRS",
                "activity,cardData");
        mapping.put("/addcard_TYPES",
                "android.app.Activity,java.lang.String");
        // The lookup with no parameter types selects the zero-argument overload, recorded below
        // with empty name and type strings.
        mapping.put("/cardclaimcallback_METHOD",
                original.getClass().getMethod("cardClaimCallback"));
        mapping.put("/cardclaimcallback_AGRS",
                "");
        mapping.put("/cardclaimcallback_TYPES",
                "");
        mapping.put("/scanresult_METHOD",
                original.getClass().getMethod("scanResult",android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/scanresult_AGRS",
                "activity,bNum,orgName,version");
        mapping.put("/scanresult_TYPES",
                "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");
    }

    @Override
    public final void invoke(String className,ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(className,paramsWrapper, original, mapping);
    }
}
