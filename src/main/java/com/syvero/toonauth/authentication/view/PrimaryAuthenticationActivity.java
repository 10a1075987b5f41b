/*
 * Starter for this module's subclass of NameIdCardAuthActivity; it adds only this starter and
 * keeps the inherited face-check branch.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;

/**
 * The Beijing levels screen's basic check: the name and ID card check (NameIdCardAuthActivity),
 * with the face check after it when asked.
 */
public class PrimaryAuthenticationActivity extends NameIdCardAuthActivity {

    /**
     * Uses the same extras as NameIdCardAuthActivity's starter, but opens this class.
     */
    public static void startActivity(Context context, int fromWhere, boolean needFace) {
        Intent intent = new Intent(context, PrimaryAuthenticationActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        intent.putExtra(EXTRA_NEED_FACE, needFace);
        context.startActivity(intent);
    }
}
