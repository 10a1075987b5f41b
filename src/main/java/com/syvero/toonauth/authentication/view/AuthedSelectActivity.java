/*
 * Adds only a launcher to the toon module's AuthenticationInfoActivity, so this module can start
 * that screen under its own class, passing fromWhere under the "intent_from_where" key.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.authentication.view.AuthenticationInfoActivity;

/**
 * The Beijing module's screen for an authenticated user: the real-name info and what can be done
 * with it (AuthenticationInfoActivity: photo, passwords, level).
 */
public class AuthedSelectActivity extends AuthenticationInfoActivity {

    public static void startActivity(Context context, int fromWhere) {
        Intent intent = new Intent(context, AuthedSelectActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        context.startActivity(intent);
    }
}
