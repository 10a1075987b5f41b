/*
 * Shows the passed authentication's name and toon number from the intent extras. Tapping done
 * always posts a RefreshAuthStatueEvent first, so listeners reload whichever branch follows. The
 * screen closes only when passwordFlag is "1"; otherwise it opens SafetyPwdDialog and stays open.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;

/**
 * The Beijing real-name authentication passed: the name and toon number; "done" tells the app the
 * state changed and closes, and a user without a safety password is asked to set one first.
 */
public class AuthSuccessActivity extends BaseTitleActivity implements View.OnClickListener {

    public static void startActivity(Activity activity, String cardFlag, String passwordFlag, String userName,
                                     String toonNo, int isChange, String toonCard, int type) {
        Intent intent = new Intent(activity, AuthSuccessActivity.class);
        intent.putExtra("cardFlag", cardFlag);
        intent.putExtra("passwordFlag", passwordFlag);
        intent.putExtra("userName", userName);
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("isChange", isChange);
        intent.putExtra("toonCard", toonCard);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.auth_success).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_success, null);
        ((TextView) view.findViewById(R.id.tv_auth_name)).setText(getIntent().getStringExtra("userName"));
        ((TextView) view.findViewById(R.id.tv_auth_toon_no)).setText(getIntent().getStringExtra("toonNo"));
        // Only the done button gets a listener; the header is built without a back button.
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        com.syvero.toon.common.base.RxBus.getInstance().send(new RefreshAuthStatueEvent());
        // A missing passwordFlag counts as no password: null is not "1", so the dialog opens.
        if (!"1".equals(getIntent().getStringExtra("passwordFlag"))) {
            new SafetyPwdDialog(this).show();
        } else {
            finish();
        }
    }
}
