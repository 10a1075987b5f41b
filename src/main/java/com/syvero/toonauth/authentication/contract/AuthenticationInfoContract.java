/*
 * Declares only the model side of the real-name info feature: two queries keyed by mobile number,
 * each returning an rx Observable that the caller subscribes to for the result.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

/**
 * The real-name info of the Beijing module.
 */
public interface AuthenticationInfoContract {

    /**
     * The queries of the user's real-name info and audit state, by mobile number.
     */
    interface Model {
        Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile);

        Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile);
    }
}
