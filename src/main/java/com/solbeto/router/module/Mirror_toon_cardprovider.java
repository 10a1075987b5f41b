/*
 * Builds one CardProvider by reflection and maps "/openrelationofcard" to
 * openRelationOfCard(Activity, RelationOfCardBean, int). invoke hands each call to ModuleDelegater
 * with this table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Router mirror of the card module's CardProvider (toon://cardProvider).
 */
public final class Mirror_toon_cardprovider implements IMirror {

    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_cardprovider() throws Exception {
        original = com.syvero.toon.business.basicmodule.card.presenter.CardProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/openrelationofcard_METHOD",
                original.getClass().getMethod("openRelationOfCard", android.app.Activity.class,
                        com.syvero.toon.router.provider.card.RelationOfCardBean.class, int.class));
        // "requestCode" fills the int parameter; if the caller leaves it out, ModuleDelegater
        // passes 0.
        mapping.put("/openrelationofcard_AGRS", "activity,bean,requestCode");
    }

    @Override
    public void invoke(String path, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(path, paramsWrapper, original, mapping);
    }
}
