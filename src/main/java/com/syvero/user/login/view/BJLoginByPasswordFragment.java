/*
 * Login-by-password fragment variant that drops stored virtual card data on creation, and recolors
 * the forget-password and message-login labels.
 */
package com.syvero.user.login.view;

import android.os.Bundle;

import com.syvero.db.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

public class BJLoginByPasswordFragment extends LoginByPasswordFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BJSharedPreferencesUtil.getInstance().removeVirtualCardData();
    }

    @Override
    protected void setForgetPasswordColor() {
        tvForgetPassword.setTextColor(getResources().getColor(R.color.c12));
        // The two colors come from different R classes: c12 from the db module and
        // inner_element_color from the toon module.
        tvMessageLogin.setTextColor(getResources().getColor(com.syvero.toon.R.color.inner_element_color));
    }
}
