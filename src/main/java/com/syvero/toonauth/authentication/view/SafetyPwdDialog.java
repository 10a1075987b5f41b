/*
 * A title-less two-button dialog: both buttons close it, and only the confirm button then opens
 * HighAuthenticationActivity from the activity it was built with.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syvero.toon.business.authentication.view.HighAuthenticationActivity;
import com.syvero.toonauth.R;

/**
 * Shown when an authenticated user opens the cards before setting the safety (real-name) password:
 * "set it now" opens the advanced authentication, where the password is set; "cancel" closes.
 */
public class SafetyPwdDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept to start the next screen from.
     */
    private final Activity mActivity;

    public SafetyPwdDialog(Activity activity) {
        super(activity, R.style.dialog_normal);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_safety_pwd);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for either button, so the dialog is gone before the next screen opens.
        dismiss();
        if (v.getId() == R.id.tv_sure) {
            HighAuthenticationActivity.startActivity(mActivity, 2);
        }
    }
}
