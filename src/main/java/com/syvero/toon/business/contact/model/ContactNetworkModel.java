/*
 * Builds the contact service's requests as Rx observables, one method per endpoint, and leaves
 * threads and subscription to the caller. Every method gives the shared wrapper instance an HTTP
 * verb, the service domain, a path, the input object, a null fourth argument and the type to parse
 * the answer into. The verb decides how the input travels: "GET" sends it as query data and
 * "POST_JSON" as a JSON body. The resulting observable then passes through
 * ToonServiceRxWrapper.data.
 */
package com.syvero.toon.business.contact.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.contact.TNPContactLabel;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;

import java.util.List;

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

    @Override
    public Observable<Object> setSwitch(TNPSetSwitchInput input) {
        // setSwitch and deleteContactLabel parse their answer as plain Object, so callers learn
        // only whether the call succeeded, not a typed result.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPContactService.domain, "/user/setSwitch", input, null, Object.class));
    }

    @Override
    public Observable<List<TNPContactLabel>> getListContactLabel(String feedId) {
        // Only feedId is set on this bare label, so that one field says whose labels are listed.
        TNPContactLabel input = new TNPContactLabel();
        input.setFeedId(feedId);
        // A class literal cannot name List<TNPContactLabel>, so the anonymous TypeToken subclass
        // keeps the element type at run time for parsing the answer.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<List<TNPContactLabel>>request("GET",
                TNPContactService.domain, "/user/getListContactLabel", input, null,
                new TypeToken<List<TNPContactLabel>>() {
                }.getType()));
    }

    @Override
    public Observable<TNPContactLabel> addContactLabel(TNPContactLabel label) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPContactLabel>request("POST_JSON",
                TNPContactService.domain, "/user/addContactLabel", label, null, TNPContactLabel.class));
    }

    @Override
    public Observable<Object> deleteContactLabel(TNPContactLabel label) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPContactService.domain, "/user/deleteContactLabel", label, null, Object.class));
    }
}
