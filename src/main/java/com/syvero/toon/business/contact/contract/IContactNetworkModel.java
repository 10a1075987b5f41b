package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.contact.TNPContactLabel;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;

import java.util.List;

import rx.Observable;

/**
 * The contact service's requests.
 */
public interface IContactNetworkModel {

    /** The user's switches (the blacklist) changed since the input's version. */
    Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput input);

    /** Sets the input card's switch of the passive card (the blacklist, status 1 on, 0 off). */
    Observable<Object> setSwitch(TNPSetSwitchInput input);

    /** The contact labels of the card FEEDID (empty: the user's own, of no one card). */
    Observable<List<TNPContactLabel>> getListContactLabel(String feedId);

    /** Adds the label (its card and name); answers it with its id. */
    Observable<TNPContactLabel> addContactLabel(TNPContactLabel label);

    /** Removes the label (by its id). */
    Observable<Object> deleteContactLabel(TNPContactLabel label);
}
