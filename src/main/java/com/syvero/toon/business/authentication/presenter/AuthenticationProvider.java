/*
 * Exposes the authentication module through IAuthenticationProvider, so other code can open the
 * info screen or run its queries. The two openAuthenticationInfo variants start
 * AuthenticationInfoActivity, one with a plain Intent and one through the activity's own static
 * starter with an isHigh flag. Each query method builds a new AuthenticationModel per call and
 * returns its Observable unchanged, so no state is kept here and no scheduler is applied; the
 * caller picks threads and subscribes.
 */
package com.syvero.toon.business.authentication.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUpdateUserAuditPasswordInput;
import com.syvero.toon.business.authentication.bean.TNPUserAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toon.business.authentication.view.AuthenticationInfoActivity;

import rx.Observable;

public class AuthenticationProvider implements IAuthenticationProvider {

    @Override
    public void openAuthenticationInfo(Activity activity) {
        // Opens the info screen with no extras, leaving out the isHigh flag that the other
        // overload passes.
        Intent intent=new Intent();
        intent.setClass(activity, AuthenticationInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void openAuthenticationInfo(Activity activity, boolean isHigh) {
        // Hands isHigh to AuthenticationInfoActivity's static starter, which builds the Intent
        // itself.
        AuthenticationInfoActivity.startActivity(activity, isHigh);
    }

    @Override
    public Observable<TNPUserAuditInfo> queryUserAuditInfo(String mobile) {
        // A new model per call, so two calls share no model state; the Observable is returned
        // without scheduling.
        return new AuthenticationModel().queryUserAuditInfo(mobile);
    }

    @Override
    public Observable<TNPUserAuditStatus> queryUserAuditStatus(String mobile) {
        return new AuthenticationModel().queryUserAuditStatus(mobile);
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        return new AuthenticationModel().newQueryUserAuditStatus(mobile);
    }

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        return new AuthenticationModel().newQueryUserAuditInfo(mobile);
    }

    @Override
    public Observable<Object> modifyPwd(TNPUpdateUserAuditPasswordInput input) {
        return new AuthenticationModel().modifyPwd(input);
    }

    @Override
    public Observable<AuthenticationCardBean> queryEcardStatus(String toonCode) {
        return new AuthenticationModel().queryEcardStatus(
                toonCode);
    }
}
