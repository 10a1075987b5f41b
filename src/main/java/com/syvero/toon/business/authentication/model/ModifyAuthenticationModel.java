/*
 * Implements the model side of ModifyAuthenticationContract with a no-argument constructor and one
 * method, getMobileAuthCode. The class holds no fields, builds no request bean and makes no
 * ToonServiceRxWrapper call.
 */
package com.syvero.toon.business.authentication.model;

import com.syvero.toon.business.authentication.contract.ModifyAuthenticationContract;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public class ModifyAuthenticationModel implements ModifyAuthenticationContract.Model{

    public ModifyAuthenticationModel() {
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput) {
        return null;
    }
}
