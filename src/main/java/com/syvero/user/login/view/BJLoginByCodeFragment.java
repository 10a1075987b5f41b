/*
 * Login-by-code fragment variant that drops stored virtual card data once the base fragment is
 * created, and paints the login-way label with color c12.
 */
package com.syvero.user.login.view;

import android.os.Bundle;

import com.syvero.db.R;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;

public class BJLoginByCodeFragment extends LoginByCodeFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BJSharedPreferencesUtil.getInstance().removeVirtualCardData();
    }

    @Override
    protected void setLoginWayColor() {
        tvLoginWay.setTextColor(getResources().getColor(R.color.c12));
    }
}
