/*
 * Implements IAuthenticationProvider for this module by creating a fresh AuthenticationModel per
 * call and returning its observable untouched, so scheduling and subscription stay with the
 * caller. The info screen call goes straight to the toon module's AuthenticationInfoActivity with
 * the isHigh flag.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;

import com.syvero.toon.business.authentication.view.AuthenticationInfoActivity;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.model.AuthenticationModel;

import rx.Observable;

/**
 * The Beijing real-name module's provider: the audit queries through its AuthenticationModel, and
 * the real-name info screen the program shows for every build.
 */
public class AuthenticationProvider implements IAuthenticationProvider {

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        // A new model each time costs little: it holds no state, only static constants.
        return new AuthenticationModel().newQueryUserAuditInfo(mobile);
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        return new AuthenticationModel().newQueryUserAuditStatus(mobile);
    }

    @Override
    public void openAuthenticationInfo(Activity activity, boolean isHigh) {
        AuthenticationInfoActivity.startActivity(activity, isHigh);
    }
}
