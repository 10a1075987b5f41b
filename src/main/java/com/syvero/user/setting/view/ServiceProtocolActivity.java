/*
 * Reuses UserAgreementActivity's lookup and web view, overriding only the config key that is read
 * and the title that is shown.
 */
package com.syvero.user.setting.view;

import syvero.com.user.R;

/**
 * The privacy policy (service agreement): the page the config center keeps under
 * USER_PRIVACY_ADDRESS, shown like the user agreement.
 */
public class ServiceProtocolActivity extends UserAgreementActivity {

    @Override
    protected String getAddressKey() {
        return "USER_PRIVACY_ADDRESS";
    }

    @Override
    protected int getTitleRes() {
        return R.string.service_user_agreement;
    }
}
