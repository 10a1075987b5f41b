/*
 * Exposes ContactProvider under host relationshipProvider with two no-argument routes,
 * "/updatenewfriend" and "/hasunreadnewfriend". Whatever a method returns becomes the route's
 * resolved value.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of the contact module's ContactProvider as toon://relationshipProvider: the new-friend notice's
 * unread state.
 */
public final class Mirror_toon_relationshipprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_relationshipprovider() throws Exception {
        original = com.syvero.toon.business.contact.provider.ContactProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/updatenewfriend_METHOD", original.getClass().getMethod("updateNewFriend"));
        // An empty name list means no arguments; ModuleDelegater turns "" into an empty array.
        mapping.put("/updatenewfriend_AGRS", "");
        mapping.put("/hasunreadnewfriend_METHOD", original.getClass().getMethod("hasUnReadNewFriend"));
        mapping.put("/hasunreadnewfriend_AGRS", "");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
