package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;

import rx.Observable;

/**
 * The contact service's requests.
 */
public interface IContactNetworkModel {

    /** The user's switches (the blacklist) changed since the input's version. */
    Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput input);
}
