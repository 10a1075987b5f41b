/*
 * Builds the change-leader screen's two requests through ToonServiceRxWrapper on the group
 * service's domain: the member list as a GET and the owner exchange as a JSON POST. Each request
 * is passed through ToonServiceRxWrapper.data before it is returned.
 */
package com.syvero.toon.business.basicmodule.group.model;

import com.syvero.toon.business.basicmodule.group.contract.GroupChangeLeaderContract;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;

import rx.Observable;

/**
 * The group service's requests of the change-leader screen (api.group.example).
 */
public class GroupModel implements GroupChangeLeaderContract.Model {

    @Override
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input) {
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<TNPGroupCardListOutput>request("GET",
                TNPGroupService.domain, "/user/getListGroupCard", input, null, TNPGroupCardListOutput.class));
    }

    @Override
    public Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input) {
        // The answer is parsed as a plain Object, because nothing typed is read from it.
        return ToonServiceRxWrapper.data(ToonServiceRxWrapper.getInstance().<Object>request("POST_JSON",
                TNPGroupService.domain, "/user/exchangeGroupOwner", input, null, Object.class));
    }
}
