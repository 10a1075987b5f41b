/*
 * The interface this module offers to others: two Observable queries keyed by mobile number, and a
 * method that opens the real-name info screen from a given Activity.
 */
package com.syvero.toonauth.authentication.contract;

import android.app.Activity;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

/**
 * What the Beijing real-name module offers other modules: the user's real-name info and audit
 * state (by mobile number) and the real-name info screen.
 */
public interface IAuthenticationProvider {

    Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile);

    Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile);

    /**
     * Opens the real-name info screen; isHigh opens it at the advanced level.
     */
    void openAuthenticationInfo(Activity activity, boolean isHigh);
}
