/*
 * Inherits all behaviour from the toon module's AuthenticationLevelActivity and adds only a
 * launcher that puts fromWhere under "intent_from_where"; ScanEntityCardLogic starts it with 0.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;

/**
 * The Beijing module's introduction to real-name authentication, for a user not yet authenticated:
 * the levels and where each starts (AuthenticationLevelActivity).
 */
public class AuthenticationIntroduceActivity extends AuthenticationLevelActivity {

    public static void startActivity(Context context, int fromWhere) {
        Intent intent = new Intent(context, AuthenticationIntroduceActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        context.startActivity(intent);
    }
}
