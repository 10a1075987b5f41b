/*
 * Declares the model calls behind editing a card's link or app: a lookup of service details by
 * namespace, then registering, updating or deleting the entry. Each call reports through a
 * ToonModelListener.
 */
package com.syvero.toon.hybrid.apps.contract;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPAddRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPDeleteRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetServiceInfoInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetServiceInfoOutput;
import com.syvero.toon.common.toontnp.plugin.TNPRegisterAppInput;

/**
 * Editing a link or app of a card: the model reads a service by namespace and adds, updates or deletes the registration.
 */
public interface LinkEditContract {

    interface Model {

        void getServiceInfoByNamespace(TNPGetServiceInfoInput inputForm,
                                       ToonModelListener<TNPGetServiceInfoOutput> modelListener);

        /**
         * Registering and updating take the same TNPRegisterAppInput. Only registering returns
         * data, a TNPAddRegisterAppOutput, while update and delete report a bare Object.
         */
        void registerApp(TNPRegisterAppInput input, OrgAdminEntity entity,
                         ToonModelListener<TNPAddRegisterAppOutput> modelListener);

        void updateApp(TNPRegisterAppInput input, OrgAdminEntity entity, ToonModelListener<Object> modelListener);

        void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity, ToonModelListener<Object> modelListener);
    }
}
