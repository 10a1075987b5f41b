package com.syvero.toon.business.contact.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;

import rx.Observable;

/**
 * The contact service's requests (api.contact.example).
 */
public class ContactNetworkModel implements IContactNetworkModel {

    @Override
    public Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPUserSwitchList>request("GET",
                TNPContactService.domain, "/user/querySwitchInfo", input, null, new TypeToken<TNPUserSwitchList>() {
                }.getType()));
    }
}
