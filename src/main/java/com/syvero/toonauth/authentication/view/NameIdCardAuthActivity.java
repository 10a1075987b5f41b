/*
 * Extends the shared basic real-name check and changes only what happens once the card check
 * succeeds: with the need-face extra set, the face check starts instead of the usual success
 * handling.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.authentication.view.PrimaryAuthenticationActivity;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;

/**
 * The Beijing module's name and ID card check: the basic real-name check (PrimaryAuthenticationActivity),
 * followed, when asked (needFace), by the face check.
 */
public class NameIdCardAuthActivity extends PrimaryAuthenticationActivity {

    protected static final String EXTRA_NEED_FACE = "need_face";

    public static void startActivity(Context context, int fromWhere, boolean needFace) {
        Intent intent = new Intent(context, NameIdCardAuthActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        intent.putExtra(EXTRA_NEED_FACE, needFace);
        context.startActivity(intent);
    }

    @Override
    public void checkCardSucc() {
        // A missing extra means no face check. The screen finishes right after starting the living
        // check, so the face check takes over.
        if (getIntent().getBooleanExtra(EXTRA_NEED_FACE, false)) {
            new FaceCheckLogic(this, true).startLivingCheck();
            finish();
        } else {
            super.checkCardSucc();
        }
    }
}
